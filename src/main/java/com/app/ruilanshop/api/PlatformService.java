/*
 * Declares the Retrofit contract the shop app uses to reach its backend. Each method maps to one
 * HTTP request, and Retrofit builds the request from the annotations: path segments, query
 * strings, a converted body or multipart parts. Most methods return an RxJava Observable wrapping
 * a UnionAppResponse envelope, so no request is sent until something subscribes. Paged lists nest
 * a BasePageDataBean inside that envelope and take a postListDto body for paging and filters.
 * getNewToken instead returns a Retrofit Call of BaseResponse, and downloadFile streams a raw
 * ResponseBody. Paths beginning with "/" resolve against the root of the base URL's host; the
 * seckill list path has no leading slash, so it resolves relative to the base URL's own path.
 */
package com.app.ruilanshop.api;

import cn.com.cunw.core.base.response.BasePageDataBean;
import cn.com.cunw.core.base.response.BaseResponse;

import com.app.ruilanshop.bean.AssembleInfoDto;
import com.app.ruilanshop.bean.CouponBean;
import com.app.ruilanshop.bean.CreadOrderInfoDto;
import com.app.ruilanshop.bean.DistAmtInfoDto;
import com.app.ruilanshop.bean.HhrDto;
import com.app.ruilanshop.bean.HistoryPuzzlePiceDto;
import com.app.ruilanshop.bean.HomeDto;
import com.app.ruilanshop.bean.OrderBean;
import com.app.ruilanshop.bean.OrderInfoDto;
import com.app.ruilanshop.bean.OutletBean;
import com.app.ruilanshop.bean.PartnerBean;
import com.app.ruilanshop.bean.PartnerNotesBean;
import com.app.ruilanshop.bean.PayDto;
import com.app.ruilanshop.bean.PuzzlePieceBean;
import com.app.ruilanshop.bean.SeckillBean;
import com.app.ruilanshop.bean.SeckillInfoDto;
import com.app.ruilanshop.bean.ServiceDto;
import com.app.ruilanshop.bean.ShopBean;
import com.app.ruilanshop.bean.ShopInfoDto;
import com.app.ruilanshop.bean.TokenInfoBean;
import com.app.ruilanshop.bean.UserDto;
import com.app.ruilanshop.bean.VersionInfoBean;
import com.app.ruilanshop.bean.addressBean;
import com.app.ruilanshop.bean.bindInfoDto;
import com.app.ruilanshop.bean.bindWxDto;
import com.app.ruilanshop.bean.classifyDto;
import com.app.ruilanshop.bean.confimArrivalDto;
import com.app.ruilanshop.bean.creadOrderDto;
import com.app.ruilanshop.bean.distAccountDto;
import com.app.ruilanshop.bean.postAddressDto;
import com.app.ruilanshop.bean.postListDto;
import com.app.ruilanshop.bean.rtnGoodsDto;
import com.app.ruilanshop.bean.rtnGoodsinfoDto;
import com.app.ruilanshop.bean.siginDto;
import com.app.ruilanshop.bean.weikuanDto;
import com.app.ruilanshop.bean.weixinDto;
import com.app.ruilanshop.response.UnionAppResponse;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit turns this interface into a working implementation at runtime. The base URL, converters
 * and any headers come from the Retrofit instance that creates it, not from this declaration.
 */
public interface PlatformService {
    /**
     * appType fills the {appType} segment, so "android" becomes /v1/sys/programs/type/android/max.
     * This call and getNewToken use the /v1 prefix; the shown declarations otherwise use api/app.
     */
    @GET("/v1/sys/programs/type/{appType}/max")
    Observable<UnionAppResponse<VersionInfoBean>> checkVersion(@Path("appType") String appType);

    /**
     * The UserDto is serialized as the request body by whatever converter the Retrofit instance
     * registers. The envelope carries only a String result.
     */
    @POST("/api/app/user/update")
    Observable<UnionAppResponse<String>> updateUserData(@Body UserDto userDto);

    /**
     * The part name ends the quoted name early and appends a filename, so the header becomes
     * form-data; name="file";filename="avatar.png". The server therefore sees field "file" with
     * file name avatar.png, whatever the picture's real format.
     */
    @POST("/api/app/user/uploadHeadPic")
    @Multipart
    Observable<UnionAppResponse<String>> uploadAvatar(@Part("file\";filename=\"avatar.png") RequestBody picture);
    /**
     * This uses the same part-name trick as uploadAvatar, so every image sent here also arrives
     * named avatar.png. Only the path differs.
     */
    @POST("/api/app/message/uploadImage")
    @Multipart
    Observable<UnionAppResponse<String>> uploadImage(@Part("file\";filename=\"avatar.png") RequestBody picture);

    /**
     * The declaration takes no parameters, so nothing here selects which user's data is returned.
     */
    @GET("/api/app/user/getInfo")
    Observable<UnionAppResponse<UserDto>> getUserData();

    /**
     * companyId is sent as ?companyId=value. getHomeDate declares the same path with a String
     * payload, so callers choose between this typed HomeDto result and a String result.
     */
    @GET("/api/app/home/index")
    Observable<UnionAppResponse<HomeDto>> getHomeData(@Query("companyId") String companyId);

    /**
     * The count arrives as a String payload, so callers convert it to a number themselves.
     */
    @GET("/api/app/message/getCount")
    Observable<UnionAppResponse<String>> getCount();



    /**
     * This is a POST with no body; its only input, distId, travels in the query string. The result
     * is a page of DistAmtInfoDto.
     */
    @POST("/api/app/dist/distAmtInfos")
    Observable<UnionAppResponse<BasePageDataBean<DistAmtInfoDto>>> distAmtInfos(@Query("distId") String distId);

    /**
     * Paging and filter fields come from the postListDto body, like the other paged list calls
     * here.
     */
    @POST("/api/app/message/getLogs")
    Observable<UnionAppResponse<BasePageDataBean<ServiceDto>>> getLogs(@Body postListDto postListDto);

    /**
     * The goods id is sent as ?id=value. getPointsInfo returns the same ShopInfoDto type from a
     * different path.
     */
    @GET("/api/app/goods/getGoodsInfo")
    Observable<UnionAppResponse<ShopInfoDto>> getGoodsInfo(@Query("id") String id);

    @GET("/api/app/classify/list")
    Observable<UnionAppResponse<List<classifyDto>>> getClassify(@Query("companyId") String companyId, @Query("classType") String classType);

    /**
     * The result is a page of ShopBean, the same page type as newlist and getPointsList. An
     * adapter written for one can render the others.
     */
    @POST("/api/app/goods/list")
    Observable<UnionAppResponse<BasePageDataBean<ShopBean>>> getShopList(@Body postListDto listDto);

    /**
     * This takes the same postListDto body and returns the same ShopBean page as getShopList; only
     * the server path differs.
     */
    @POST("/api/app/home/newlist")
    Observable<UnionAppResponse<BasePageDataBean<ShopBean>>> newlist(@Body postListDto listDto);


    /**
     * This returns a page of CouponBean from the list path. getReceiveCouponData returns the same
     * type from the receivelist path.
     */
    @POST("/api/app/coupon/list")
    Observable<UnionAppResponse<BasePageDataBean<CouponBean>>> getCouponList(@Body postListDto listDto);

    /**
     * This shares CouponBean with getCouponList. The coupon to claim is then passed by id to
     * getCoupon.
     */
    @POST("/api/app/coupon/receivelist")
    Observable<UnionAppResponse<BasePageDataBean<CouponBean>>> getReceiveCouponData(@Body postListDto listDto);

    //秒杀商品列表
    @POST("api/app/seckill/list")
    Observable<UnionAppResponse<BasePageDataBean<SeckillBean>>> getSeckillList(@Body postListDto listDto);

    /**
     * This requests a verification code for the given mobile number. That code is the code
     * argument login expects.
     */
    @GET("/api/app/code/getVCode")
    Observable<UnionAppResponse<String>> getRegisterVerifyCode(@Query("mobile") String mobile);
    /**
     * Username, code and company are all sent in the query string of a GET. The company key is
     * spelled "companyid" in lower case, and the server receives exactly that key. The result is a
     * String payload.
     */
    @GET("/api/app/login")
    Observable<UnionAppResponse<String>> login(@Query("username") String username, @Query("code") String code,@Query("companyid") String companyid);

    //秒杀商品详情
    @GET("/api/app/seckill/getInfo")
    Observable<UnionAppResponse<SeckillInfoDto>> getSeckillInfo(@Query("goodsId") String goodsId,@Query("seckillId") String seckillId);

    //积分商品列表
    @POST("/api/app/points/list")
    Observable<UnionAppResponse<BasePageDataBean<ShopBean>>> getPointsList(@Body postListDto listDto);

    //积分商品详情
    @GET("/api/app/points/getGoodsInfo")
    Observable<UnionAppResponse<ShopInfoDto>> getPointsInfo(@Query("id") String id);

    //积分兑换订单
    @GET("/api/app/order/exchange")
    Observable<UnionAppResponse<String>>  exchange(@Query("consigneeAddress") String consigneeAddress,@Query("consigneeName") String consigneeName
    ,@Query("consigneePhone") String consigneePhone,@Query("deliveryType") String deliveryType
    ,@Query("orderId") String orderId);

    //我的订单列表
    @POST("/api/app/order/list")
    Observable<UnionAppResponse<BasePageDataBean<OrderBean>>> myOrderList(@Body postListDto listDto);


    //订单详情
    @GET("/api/app/order/detail")
    Observable<UnionAppResponse<OrderInfoDto>> getOrderInfo(@Query("orderId") String orderId);

    /**
     * This takes the same orderId as getOrderInfo but calls a different path and parses the reply
     * as CreadOrderInfoDto rather than OrderInfoDto.
     */
    @GET("/api/app/order/getDetail")
    Observable<UnionAppResponse<CreadOrderInfoDto>> getDetail(@Query("orderId") String orderId);

    //申请售后退款
    @GET("/api/app/order/applyRefund")
    Observable<UnionAppResponse<String>> applyRefund(@Query("orderId") String orderId);


    //申请售后 仅退款
    @GET("/api/app/order/applyRefundOnlyMoney")
    Observable<UnionAppResponse<String>> applyRefundOnlyMoney(@Query("orderId") String orderId);



    //地址保存
    @POST("/api/app/address/add")
    Observable<UnionAppResponse<String>> addAddress(@Body postAddressDto postAddressDto);

    //微信绑定openId
    @GET("/api/app/wxpay/alipayBind")
    Observable<UnionAppResponse<String>> alipayBind(@Query("code") String code,@Query("companyId") String companyId);


    //支付宝绑定
    @GET("/api/app/alipay/alipayBind")
    Observable<UnionAppResponse<String>> alipayZfbBind(@Query("auth_code") String code,@Query("companyId") String companyId);


    //拼团商品列表
    @POST("/api/app/assemble/list")
    Observable<UnionAppResponse<BasePageDataBean<PuzzlePieceBean>>> getAssemblelList(@Body postListDto listDto);

    //拼团商品详情
    @GET("/api/app/assemble/detail")
    Observable<UnionAppResponse<AssembleInfoDto>> getAssembleInfo(@Query("assembeId") String id);


    //申请合伙人
    @POST("/api/app/partner/applyPartner")
    Observable<UnionAppResponse<String>> applyPartner(@Body HhrDto hhrDto);

    //获取合伙人信息
    @GET("/api/app/partner/getInfo")
    Observable<UnionAppResponse<HhrDto>> getInfo();

    //修改合伙人信息
    @POST("/api/app/partner/updatePartner")
    Observable<UnionAppResponse<String>> updatePartner(@Body HhrDto hhrDto);


    //获取合伙人协议内容
    @GET("/api/app/partner/getContract")
    Observable<UnionAppResponse<String>>  getContract();



    //查看推广记录
    @POST("/api/app/dist/records")
    Observable<UnionAppResponse<BasePageDataBean<PartnerNotesBean>>> getDisRecords(@Body postListDto listDto);

    //合伙人列表
    @POST("/api/app/dist/list")
    Observable<UnionAppResponse<BasePageDataBean<PartnerBean>>>  getDistList(@Body postListDto listDto);

    //全系分销商城页面
    @GET("/api/app/home/index")
    Observable<UnionAppResponse<String>> getHomeDate(@Query("companyId") String companyId);

    //积分兑换退货
    @POST("/api/app/order/rtnGoods")
    Observable<UnionAppResponse<String>> rtnGoods(@Body rtnGoodsDto rtnGoodsDto);


    //积分兑换退货信息
    @GET("/api/app/order/rtnGoodsInfos")
    Observable<UnionAppResponse<rtnGoodsinfoDto>> rtnGoodsInfos(@Query("companyId") String companyId);


    //积分订单确认已退货
    @GET("/api/app/order/confimArrival")
    Observable<UnionAppResponse<String>> confimArrival(@Query("companyId") String companyId,@Query("orderId") String orderId);

    //积分订单确认已退货详情
    @GET("/api/app/order/confimArrivalInfos")
    Observable<UnionAppResponse<confimArrivalDto>> confimArrivalInfos(@Query("companyId") String companyId,@Query("orderId") String orderId);

    //我的额度
    @GET("/api/app/dist/distAccount")
    Observable<UnionAppResponse<distAccountDto>> getDistAccount();

    //生成订单
    @POST("/api/app/order/createOrder")
    Observable<UnionAppResponse<String>> createOrder(@Body creadOrderDto creadOrderDto);

    //获取微信加密后的sign
    @GET("/api/app/wxpay/getEncodeSign")
    Observable<UnionAppResponse<bindWxDto>> getWxEncodeSign(@Query("companyId") String companyId);


    //获取支付宝加密后的sign
    @GET("/api/app/alipay/getEncodeSign")
    Observable<UnionAppResponse<String>> getZfbEncodeSign(@Query("companyId") String companyId);



    //解除微信绑定
    @GET("/api/app/user/unBindWechat")
    Observable<UnionAppResponse<String>> unBindWechat(@Query("companyId") String companyId);

    //解除支付宝绑定
    @GET("/api/app/user/unBindAlipay")
    Observable<UnionAppResponse<String>>  unBindAlipay(@Query("companyId") String companyId);

    //微信下单
    @POST("/api/app/wxpay/unifiedOrder")
    Observable<UnionAppResponse<PayDto>> wxUnifiedOrder(@Body weixinDto weixinDto);
    //支付宝下单
    @POST("/api/app/alipay/unifiedOrder")
    Observable<UnionAppResponse<String>> zfbUnifiedOrder(@Body weixinDto weixinDto);


    //获取应用信息
    @GET("/api/app/sys/getInfo")
    Observable<UnionAppResponse<String>> getAppInfo(@Query("packageType") String packageType,@Query("version") String version);


    //获取绑定信息
    @GET("/api/app/user/getBindInfo")
    Observable<UnionAppResponse<bindInfoDto>> getBindInfo(@Query("companyId") String companyId);

    //获取地址
    @POST("/api/app/address/getDefaultInfo")
    Observable<UnionAppResponse<addressBean>> getAddress();
    //地址修改
    @POST("/api/app/address/update")
    Observable<UnionAppResponse<String>> updateAddress(@Body postAddressDto postAddressDto);

   

    //已拼团商品
    @POST("/api/app/assemble/joinList")
    Observable<UnionAppResponse<BasePageDataBean<HistoryPuzzlePiceDto>>> joinList(@Body postListDto listDto);

    /**
     * This claims one coupon by its id, using a GET with the id in the query string. The envelope
     * carries a String result.
     */
    @GET("/api/app/coupon/receive")
    Observable<UnionAppResponse<String>> getCoupon(@Query("id") String id);


    /******支付尾款*********/
    //微信下单
    @POST("/api/app/wxpay/tailMoney")
    Observable<UnionAppResponse<PayDto>> wxTailMoney(@Body weikuanDto weikuanDto);
    //支付宝下单
    @POST("/api/app/alipay/tailMoney")
    Observable<UnionAppResponse<String>> zfbTailMoney(@Body weikuanDto weikuanDto);

    //统一订单确认收货
    @GET("/api/app/order/confimRece")
    Observable<UnionAppResponse<String>> confimRece(@Query("orderId") String orderId);


    //默认分享语
    @GET("/api/app/user/defaultShare")
    Observable<UnionAppResponse<String>> defaultShare(@Query("companyId") String companyId,@Query("type") String type);

    //积分兑换申请售后时文案提示
    @GET("/api/app/order/refundTip")
    Observable<UnionAppResponse<String>> refundTip();

    //积分兑换售后申请撤销
    @GET("/api/app/order/revokeRefund")
    Observable<UnionAppResponse<String>> revokeRefund(@Query("orderId") String orderId);


    //获取公司列表
    @POST("/api/app/company/list")
    Observable<UnionAppResponse<BasePageDataBean<OutletBean>>> getCompanyList(@Body postListDto listDto);


    /**
     * 刷新Token
     *
     * @param token body params
     * @return BaseResponse
     */

    @FormUrlEncoded
    @POST("/v1/parents/auth/refreshtoken")
    Call<BaseResponse<TokenInfoBean>> getNewToken(@Field("refreshToken") String token);
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url @NonNull String fileUrl);

   //签到
    @GET("/api/app/user/sigin")
    Observable<UnionAppResponse<siginDto>> sigin(@Query("companyId") String companyId);
}
