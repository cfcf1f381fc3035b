/*
 * Shows one product detail screen for plain goods, points goods, seckill items and group-buy
 * items, chosen by the type and ifPoints extras that the static toActivity helpers put into the
 * launch intent. lazyLoad reads those extras, wires the buttons and asks the presenter for at most
 * one kind of detail. The matching show callback stores its DTO in a field, then fills the banner,
 * price texts, bottom buttons and the HTML description. The click handlers read the same type
 * value and whichever DTO field has been filled, so they only act usefully after a show callback
 * has run. Banner video playback follows the scroll position, and onResume, onPause and onDestroy
 * keep the player, banner and customer-service badge in step with the activity lifecycle.
 */
package com.app.ruilanshop.ui.shopinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cunw.core.base.mvp.BaseMvpActivity;
import cn.com.cunw.core.http.observer.BaseObserver;
import cn.com.cunw.core.utils.ButCommonUtils;
import cn.com.cunw.core.utils.DateUtil;
import cn.com.cunw.core.utils.LoggerUtil;
import cn.com.cunw.core.utils.ScreenUtil;
import cn.com.cunw.core.utils.ToastUtil;

import com.app.ruilanshop.R;
import com.app.ruilanshop.bean.AssembleInfoDto;
import com.app.ruilanshop.bean.DistAmtInfoDto;
import com.app.ruilanshop.bean.SeckillInfoDto;
import com.app.ruilanshop.bean.ShopInfoDto;
import com.app.ruilanshop.response.UnionAppResponse;
import com.app.ruilanshop.ui.customerService.CustomerServiceActivity;
import com.app.ruilanshop.ui.historyPuzzlepiece.HistoryPuzzlePieceActivity;
import com.app.ruilanshop.ui.orderConfirmation.OrderConfirmationActivity;
import com.app.ruilanshop.ui.partner.PartnerSharActivityActivity;
import com.app.ruilanshop.util.AmountUtils;
import com.app.ruilanshop.util.ConstantUtils;
import com.app.ruilanshop.util.ImageUtils;
import com.app.ruilanshop.util.countUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.reflect.Method;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Receives its data through the ShopInfoView callbacks and binds views with ButterKnife in
 * onCreate. The fields after the views hold the launch extras and the one DTO that has been
 * loaded.
 */
public class ShopInfoActivity extends BaseMvpActivity<ShopInfoPresenter> implements ShopInfoView {

    public static final String path = "/ShopInfo/ShopInfoActivity";

    /**
     * Launch for plain or points goods. No seckillId or referenceId is put here, so lazyLoad reads
     * both as null. ifPoints true sends the load to the points request whatever the type.
     */
    public static void toActivity(Context context, int type, String id, boolean ifPoints) {
        Intent intent = new Intent(context, ShopInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("ifPoints", ifPoints);
        context.startActivity(intent);
    }

    /**
     * Launch for seckill or group-buy entries. ifPoints is not put here, so lazyLoad reads its
     * default false and the type alone picks the load.
     */
    public static void toActivity(Context context, int type, String id, String seckillId, String referenceId) {
        Intent intent = new Intent(context, ShopInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("seckillId", seckillId);
        intent.putExtra("type", type);
        intent.putExtra("referenceId", referenceId);
        context.startActivity(intent);
    }

    @BindView(R.id.img_back)
    LinearLayout imgBack;
    @BindView(R.id.cb_banner)
    ConvenientBanner mCbBanner;

    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;

    /**
     * True while the player has its normal square height. The fullscreen button flips it and uses
     * it to pick the next height.
     */
    private boolean iffull = true;

    @BindView(R.id.img_phone)
    ImageView imgPhone;
    @BindView(R.id.ll)
    RelativeLayout ll;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_yuan)
    TextView tvYuan;
    @BindView(R.id.tv_lishi)
    TextView tvLishi;
    @BindView(R.id.shop_img)
    ImageView shopImg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_jiesun)
    TextView tvJiesun;
    @BindView(R.id.cy_a)
    TextView cyA;
    @BindView(R.id.cy_num)
    TextView cyNum;
    @BindView(R.id.cy_b)
    TextView cyB;
    @BindView(R.id.cy_c)
    TextView cyC;
    @BindView(R.id.cy_chai_num)
    TextView cyChaiNum;
    @BindView(R.id.cy_d)
    TextView cyD;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.sview)
    ScrollView sview;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.tv_shar)
    TextView tvShar;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.img_kf)
    ImageView imgKf;
    @BindView(R.id.tv_ck)
    TextView tvCk;
    @BindView(R.id.yuan)
    TextView yuan;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.yuding)
    TextView yuding;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Launch extras copied in lazyLoad. type picks both the presenter request and the branch each
     * bottom button takes.
     */
    private String id;
    private int type;
    private String seckillId;
    private boolean ifPoints;
    /**
     * Filled by showAssembleInfo, showShopInfo and showSeckillInfo respectively. Each stays null
     * until its callback runs, and the handlers that check for null rely on that.
     */
    private AssembleInfoDto assembleInfoDto;
    private ShopInfoDto bean;
    private String referenceId;
    private SeckillInfoDto seckillInfoDto;

    /**
     * Needs API M because the ScrollView gets a View.OnScrollChangeListener at the end of this
     * method.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The screen width is used as a height, so banner and player take a square area. For
        // example, a 1080-wide screen gives both a height of 1080. The same value restores the
        // player after fullscreen or after playback ends.
        int height = ScreenUtil.getScreenWidth();
        mCbBanner.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        videoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        id = getIntent().getStringExtra("id");
        seckillId = getIntent().getStringExtra("seckillId");
        // A missing type extra reads as 0, which falls into the plain-goods load below.
        type = getIntent().getIntExtra("type", 0);
        ifPoints = getIntent().getBooleanExtra("ifPoints", false);
        referenceId = getIntent().getStringExtra("referenceId");

        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantUtils.callView(imgPhone, ShopInfoActivity.this);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick drops a repeated tap, so the screen is not finished twice or a
                // page opened twice.
                if (ButCommonUtils.isFastDoubleClick()) return;
                finish();
            }
        });
        tvLishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history page needs the group-buy id, so taps are ignored until
                // showAssembleInfo has stored the DTO.
                if (ButCommonUtils.isFastDoubleClick() || assembleInfoDto == null) return;
                HistoryPuzzlePieceActivity.toActivity(ShopInfoActivity.this, assembleInfoDto.getId() + "");
            }
        });
        // Plain purchase passes 0 as the deposit, while the yuding button below passes the bean's
        // deposit. For seckill and group-buy the two buttons differ only in the final boolean they
        // pass.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButCommonUtils.isFastDoubleClick()) return;
                if (type == 2) {  //秒杀
                    OrderConfirmationActivity.toMsActivity(ShopInfoActivity.this, seckillInfoDto, referenceId, false);
                } else if (type == 3) {  //拼团
                    OrderConfirmationActivity.toPtActivity(ShopInfoActivity.this, assembleInfoDto, referenceId, false);
                } else { //积分兑换 商品购买
                    // bean is null until showShopInfo runs, so taps before the load completes do
                    // nothing.
                    if (bean == null) return;
                    OrderConfirmationActivity.toActivity(ShopInfoActivity.this, bean, 0, ifPoints, type, referenceId, seckillId);
                }
            }
        });
        yuding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButCommonUtils.isFastDoubleClick()) return;
                if (type == 2) {  //秒杀
                    OrderConfirmationActivity.toMsActivity(ShopInfoActivity.this, seckillInfoDto, referenceId, true);
                } else if (type == 3) {  //拼团
                    OrderConfirmationActivity.toPtActivity(ShopInfoActivity.this, assembleInfoDto, referenceId, true);
                } else {
                    if (bean == null) return;
                    // Reserving passes the bean's deposit as the amount; otherwise it is the same
                    // call as the buy button's last branch.
                    OrderConfirmationActivity.toActivity(ShopInfoActivity.this, bean, bean.getDeposit(), ifPoints, type, referenceId, seckillId);
                }
            }
        });
        tvShar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButCommonUtils.isFastDoubleClick()) return;
                if (type == 2) {  //秒杀
                    PartnerSharActivityActivity.toActivity(ShopInfoActivity.this, seckillInfoDto);
                } else if (type == 3) {  //拼团
                    PartnerSharActivityActivity.toActivity(ShopInfoActivity.this, assembleInfoDto);
                } else {
                    // Type 4 passes the type and seckillId along with the bean. Other plain goods
                    // pass 1 when ifPoints is set and 0 otherwise.
                    if (type == 4) {   //单品活动分享
                        //特卖分享
                        PartnerSharActivityActivity.toActivity(ShopInfoActivity.this, bean, type, seckillId);
                    } else {
                        //其他分享
                        if (ifPoints) {
                            PartnerSharActivityActivity.toActivity(ShopInfoActivity.this, bean, 1);
                        } else {
                            PartnerSharActivityActivity.toActivity(ShopInfoActivity.this, bean, 0);
                        }
                    }
                }
            }
        });

        //积分商品
        if (type == 1) {
            // Type 1 forces ifPoints even when the launch extra was false. Both the load below and
            // showShopInfo then take the points branch.
            ifPoints = true;
        }

        // ifPoints is tested first, so points goods go to getPointsInfo whatever their type.
        // Otherwise types 0 and 4 load plain goods, 2 loads a seckill with its seckillId, and 3
        // loads a group-buy. Any other type loads nothing and leaves the screen unfilled. For
        // example, type 1 with ifPoints false was forced to points above and calls getPointsInfo.
        if (ifPoints) {   //积分商城
            mPresenter.getPointsInfo(id);
        } else if (type == 0 || type == 1 || type == 4) {
            mPresenter.getGoodInfo(id);
        } else if (type == 2) {
            mPresenter.getSeckillInfo(id, seckillId);
        } else if (type == 3) {
            mPresenter.getAssembleInfo(id);
        }
        //客服
        imgKf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButCommonUtils.isFastDoubleClick()) return;
                // Each non-null DTO starts its own customer-service page. bean passes its own id,
                // while the seckill and group-buy DTOs pass their goodsId.
                if (bean != null) {
                    CustomerServiceActivity.toActivity(ShopInfoActivity.this, bean.getId());
                }
                if (seckillInfoDto != null) {
                    CustomerServiceActivity.toActivity(ShopInfoActivity.this, seckillInfoDto.getGoodsId());
                }
                if (assembleInfoDto != null) {
                    CustomerServiceActivity.toActivity(ShopInfoActivity.this, assembleInfoDto.getGoodsId());
                }
            }
        });
        //全屏事件
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example on a 1080-wide screen: the first tap grows the player to the full screen
                // height, and the second tap returns it to 1080. The height variable is captured
                // from lazyLoad.
                if (iffull) {
                    iffull = false;
                    //放大
                    videoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight()));
                } else {
                    iffull = true;
                    videoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                }
            }
        });
        // Only three callbacks act: start-prepared writes a log line, auto-complete hides the
        // player and shows the banner again, and a play error shows the banner. The rest are
        // empty.
        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                LoggerUtil.e("mjq", "aaaaaaaaaaa11111111");
            }

            @Override
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                LoggerUtil.e("mjq", "aaaaaaaaaaa111222222");
                // The height is reset so a player enlarged by the fullscreen button returns to the
                // square size before it is shown again.
                if (videoPlayer != null) {
                    videoPlayer.setVisibility(View.GONE);
                    videoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                }
                mCbBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {
                // The player itself is left visible here; only the banner is made visible.
                mCbBanner.setVisibility(View.VISIBLE);
                LoggerUtil.e("mjq", "aaaaaaaaaaa111233333333333");
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }
        });
        // Once the scroll offset reaches 40 px, the video is paused and released if it is playing,
        // then hidden. Scrolling back below 40 shows the banner but not the player, which comes
        // back only through a banner holder callback.
        sview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY >= 40) {
                    if (videoPlayer.getVisibility() == View.VISIBLE) {
                        if (videoPlayer.isInPlayingState()) {
                            // onPause and then releaseAllVideos stop playback through the shared
                            // GSYVideoManager before the view is hidden.
                            GSYVideoManager.onPause();
                            GSYVideoManager.releaseAllVideos();
                        }
                        videoPlayer.setVisibility(View.GONE);
                    }
                } else {
                    mCbBanner.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected ShopInfoPresenter createPresenter() {
        // Builds the presenter with this activity as its view, so the presenter's results come
        // back through the show and err callbacks in this class.
        return new ShopInfoPresenter(this);
    }

    @Override
    public void onBindView() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_shop_info;
    }

    @Override
    public void showShopInfo(ShopInfoDto bean) {
        if (bean == null) return;
        // For type 4 a second request fetches the list that showdistAmtInfos displays. It is keyed
        // by seckillId rather than the product id.
        if(type == 4){
            mPresenter.getdistAmtInfos("" + seckillId);
        }
        // Any exception from a missing field or list stops the fill at that point and is only
        // printed. Views not yet reached keep their earlier state.
        try {
            this.bean = bean;
            mCbBanner.setVisibility(View.VISIBLE);
            shopImg.setVisibility(View.GONE);
            tvType.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // Attachments flagged as cover are removed from the bean's own list, so only the rest
            // reach the banner. i steps back after each removal because the next item slides into
            // slot i. Example: [cover, cover, image] removes index 0 twice and keeps the image.
            for (int i = 0; i < bean.getAttachments().size(); i++) {
                if (bean.getAttachments().get(i).getIsCover() == 1) {
                    bean.getAttachments().remove(i);
                    i--;
                }
            }
            showBannerList(bean.getAttachments());
            // For points goods the first property's price decides the label. A non-empty value
            // other than "0" gives a money-plus-points text; otherwise only the points are shown.
            // With no properties the label is the bare unit.
            if (ifPoints) {
                tvYuan.setVisibility(View.VISIBLE);
                if (bean.getGoodsPropertys() != null && bean.getGoodsPropertys().size() > 0) {
                    yuan.setText(bean.getPoints() + "积分");
                    if (!TextUtils.isEmpty(bean.getGoodsPropertys().get(0).getPrice()) && !"0".equals(bean.getGoodsPropertys().get(0).getPrice())) {
                        yuan.setText("¥" + AmountUtils.changeF2Y(bean.getGoodsPropertys().get(0).getPrice() + "") + "+" + bean.getPoints() + "积分");
                    } else {
                        yuan.setText(bean.getPoints() + "积分");
                    }
                } else {
                    yuan.setText("积分");
                }
                tvYuan.setText("原价¥" + AmountUtils.changeF2Y(bean.getOriginalPrice() + ""));
                // setFlags replaces the paint's flags, so strike-through is set together with
                // anti-aliasing to keep the text smooth.
                tvYuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvCk.setVisibility(View.VISIBLE);
                tvCk.setText("库存:" + bean.getStock());
            } else {
                tvYuan.setVisibility(View.VISIBLE);
                // A max price of 0 means one price. Otherwise the range is shown: min 1990 and max
                // 2990 become two changeF2Y values joined by a dash.
                if (bean.getMaxPrice() == 0) {
                    yuan.setText("¥" + AmountUtils.changeF2Y(bean.getMinPrice() + ""));
                } else {
                    yuan.setText("¥" + AmountUtils.changeF2Y(bean.getMinPrice() + "") + "—" + "¥" + AmountUtils.changeF2Y(bean.getMaxPrice() + ""));
                }
                if (bean.getOriginalPrice() != 0) {
                    tvYuan.setText("原价¥" + AmountUtils.changeF2Y(bean.getOriginalPrice() + ""));
                    tvYuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    tvYuan.setText("");
                }
            }
            // Savings are the original price minus the min price. For example, 5000 and 3000 give
            // 2000, which goes to changeF2Y. Zero or a negative result hides the tag.
            if (bean.getOriginalPrice() - bean.getMinPrice() <= 0) {
                tvJiesun.setVisibility(View.INVISIBLE);
            } else {
                tvJiesun.setText("立省¥" + AmountUtils.changeF2Y(bean.getOriginalPrice() - bean.getMinPrice() + ""));
            }
            tvTime.setVisibility(View.INVISIBLE);    //灰色标题用的
            tvBuyNum.setVisibility(View.VISIBLE);  //销量
            tvLishi.setVisibility(View.GONE);    //灰色标题用的
            // The sold count adds real and virtual sales, so 12 and 30 show 42. The number is pink
            // between grey labels.
            tvBuyNum.setText(Html.fromHtml("<html><body>" +
                    "<font color=\"#9DA6B3\">已销售</font><font color=\"#FF5C77\">" + (bean.getSalesVolume() + bean.getVirtualSalesVolume()) + "</font><font color=\"#9DA6B3\">人</font>" +
                    "</body></html>"));

            name.setText(bean.getTitle());
            cyA.setVisibility(View.GONE);        //第二个灰色标题
            cyNum.setVisibility(View.GONE);      //第二个灰色标题对应的数字
            cyB.setVisibility(View.GONE);        //第二个灰色标题
            cyC.setVisibility(View.GONE);        //第二个灰色标题
            cyChaiNum.setVisibility(View.GONE);  //第二个灰色标题
            cyD.setVisibility(View.GONE);        //第二个灰色标题
            tvShar.setText("分享");
            //底部按钮类型
            buy.setVisibility(View.VISIBLE);
            // Points goods get the exchange label on every branch and differ only in whether the
            // button is clickable. It is disabled when a positive purchase limit equals the count
            // already bought, and the reserve button is hidden.
            if (ifPoints) {  //积分的逻辑
                if (bean.getPurchaseLimit() > 0) {  //有限购
                    if (bean.getPurchaseLimit() == bean.getBuyNumber()) {   //已参与
                        buy.setClickable(false);
                        buy.setText("兑换");
                    } else {
                        buy.setClickable(true);
                        buy.setText("兑换");
                        if (bean.getGoodsPropertys() != null && bean.getGoodsPropertys().size() > 0) {
                            if (!TextUtils.isEmpty(bean.getGoodsPropertys().get(0).getPrice()) && !"0".equals(bean.getGoodsPropertys().get(0).getPrice())) {
                                buy.setText("兑换");
                            }
                        }

                    }
                } else {
                    buy.setClickable(true);
                    buy.setText("兑换");
                    if (bean.getGoodsPropertys() != null && bean.getGoodsPropertys().size() > 0) {
                        if (!TextUtils.isEmpty(bean.getGoodsPropertys().get(0).getPrice()) && !"0".equals(bean.getGoodsPropertys().get(0).getPrice())) {
                            buy.setText("兑换");
                        }
                    }
                }
                yuding.setVisibility(View.GONE);       //预定按钮
            } else {
                //不是兑换的逻辑
                buy.setText("¥" + AmountUtils.changeF2Y(bean.getMinPrice() + "") + "购买");
                // Only a positive deposit shows the reserve button, and tapping it sends that
                // deposit to order confirmation.
                if (bean.getDeposit() > 0) {
                    yuding.setVisibility(View.VISIBLE);       //预定按钮
                    yuding.setText("¥" + AmountUtils.changeF2Y(bean.getDeposit() + "") + "预订");
                } else {
                    yuding.setVisibility(View.GONE);       //预定按钮
                }
            }
            // JavaScript, a wide viewport with overview mode and single-column layout let the HTML
            // description fit the width. The text size is set to the largest step.
            WebSettings settings = webView.getSettings();
            //打开js功能
            settings.setJavaScriptEnabled(true);
            //自适应
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setDisplayZoomControls(false);
            settings.setTextSize(WebSettings.TextSize.LARGEST);
            webView.setWebViewClient(new WebViewClient());
            // The description is wrapped in html and body tags and passed through getNewContent,
            // so each img gets full-width, auto-height attributes before loadData. The charset
            // travels in the mime type string.
            String content = getNewContent("<html><body>" + bean.getContents() + "</body></html>");
            webView.loadData(content, "text/html; charset=UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showdistAmtInfos(List<DistAmtInfoDto> list) {
        // A fresh adapter and vertical layout manager are set on each call. A null or empty list
        // makes the view INVISIBLE, so it still keeps its space.
        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            ShopPartnerItemAdapter shopPartnerItemAdapter = new ShopPartnerItemAdapter(list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(shopPartnerItemAdapter);
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void showerrdistAmtInfos() {
        // A failed type 4 list request hides the list the same way an empty result does.
        recyclerView.setVisibility(View.INVISIBLE);
    }


    @Override
    public void showAssembleInfo(AssembleInfoDto assembleInfoDto) {
        // A null DTO returns before the field is set, so assembleInfoDto keeps its previous value
        // and the group-buy buttons keep their early-return state.
        if (assembleInfoDto == null) return;
        try {
            this.assembleInfoDto = assembleInfoDto;
            buy.setVisibility(View.VISIBLE);
            //拼团
            mCbBanner.setVisibility(View.VISIBLE);
            shopImg.setVisibility(View.GONE);
            tvType.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // Cover attachments are stripped in place before the banner is filled, the same way as
            // in showShopInfo.
            for (int i = 0; i < assembleInfoDto.getAttachments().size(); i++) {
                if (assembleInfoDto.getAttachments().get(i).getIsCover() == 1) {
                    assembleInfoDto.getAttachments().remove(i);
                    i--;
                }
            }
            showBannerList(assembleInfoDto.getAttachments());
            // A zero group price shows a blank price and a disabled zero-price button. Any other
            // price enables the group-buy button with that price.
            if (assembleInfoDto.getPrice() != 0) {
                yuan.setText("¥" + AmountUtils.changeF2Y(assembleInfoDto.getPrice() + ""));
                buy.setClickable(true);
                buy.setText("¥" + AmountUtils.changeF2Y(assembleInfoDto.getPrice() + "") + "拼团");
            } else {
                yuan.setText("  ");
                buy.setText("¥0拼团");
                buy.setClickable(false);
            }
            // Runs only when the user has joined. The button is disabled with a joined label when
            // the buy count has reached the limit, or else when hasLinejoin is 1. Example: limit 2
            // and buyCnt 2 disable it even when hasLinejoin is 0.
            if (assembleInfoDto.getHasJoin() == 1) {
                if (assembleInfoDto.getLimitCnt() <= assembleInfoDto.getBuyCnt()) {
                    buy.setText("¥" + AmountUtils.changeF2Y(assembleInfoDto.getPrice() + "") + "已加入");
                    buy.setClickable(false);
                }else{
                    if (assembleInfoDto.getHasLinejoin() == 1) {   //0为没参与  1为参与了
                        buy.setText("¥" + AmountUtils.changeF2Y(assembleInfoDto.getPrice() + "") + "已加入");
                        buy.setClickable(false);
                    }
                }

            }
            name.setText(assembleInfoDto.getTitle());
            if (assembleInfoDto.getOriPrice() != 0) {
                tvYuan.setText("原价¥" + AmountUtils.changeF2Y(assembleInfoDto.getOriPrice() + ""));
                tvYuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                tvYuan.setText("");
            }
            // Savings are the original price minus the group price. For example, 3000 and 1800
            // give 1200; zero or less hides the tag.
            if (assembleInfoDto.getOriPrice() - assembleInfoDto.getPrice() <= 0) {
                tvJiesun.setVisibility(View.INVISIBLE);
            } else {
                tvJiesun.setText("立省¥" + AmountUtils.changeF2Y(assembleInfoDto.getOriPrice() - assembleInfoDto.getPrice() + ""));
            }
            // A positive original price shows the second button as an original-price purchase.
            // Tapping it goes through toPtActivity with the final flag true.
            if (assembleInfoDto.getOriPrice() > 0) {
                yuding.setVisibility(View.VISIBLE);       //预定按钮
                yuding.setText("¥" + AmountUtils.changeF2Y(assembleInfoDto.getOriPrice() + "") + "原价购买");
            } else {
                yuding.setVisibility(View.GONE);       //预定按钮
            }

            // An end time that contains a dash is shown as given. Otherwise it is parsed as a long
            // and formatted by DateUtil.formatDate2. A non-numeric value without a dash throws,
            // and the catch ends the fill there.
            if (!TextUtils.isEmpty(assembleInfoDto.getEndTime())) {
                if (assembleInfoDto.getEndTime().contains("-")) {
                    tvTime.setText("拼团结束时间：" + assembleInfoDto.getEndTime());
                } else {
                    tvTime.setText("拼团结束时间：" + DateUtil.formatDate2(Long.valueOf(assembleInfoDto.getEndTime())));
                }
            } else {
                tvTime.setVisibility(View.INVISIBLE);
            }
            cyA.setVisibility(View.VISIBLE);        //第二个灰色标题
            cyNum.setVisibility(View.VISIBLE);      //第二个灰色标题对应的数字
            cyB.setVisibility(View.VISIBLE);        //第二个灰色标题
            cyC.setVisibility(View.VISIBLE);        //第二个灰色标题
            cyChaiNum.setVisibility(View.VISIBLE);  //第二个灰色标题
            cyD.setVisibility(View.VISIBLE);        //第二个灰色标题
            tvBuyNum.setVisibility(View.GONE);  //销量
            tvLishi.setVisibility(View.VISIBLE);    //灰色标题用的
            cyNum.setText(assembleInfoDto.getAttendPeop() + "");  //参与人数
            // People still needed is the needed count minus the joined count. For example, 5
            // needed and 3 joined shows 2. When nobody is missing, the three views for this text
            // are hidden.
            if (assembleInfoDto.getNeedPeop() - assembleInfoDto.getAttendPeop() > 0) {
                cyChaiNum.setText((assembleInfoDto.getNeedPeop() - assembleInfoDto.getAttendPeop()) + "");  //还差人数
            } else {
                cyC.setVisibility(View.GONE);
                cyChaiNum.setVisibility(View.GONE);
                cyD.setVisibility(View.GONE);
            }
            tvLishi.setText("历史参与" + assembleInfoDto.getServerPeop() + "人");
            // The type tag was hidden above and is shown again here, as for seckills.
            tvType.setVisibility(View.VISIBLE);
            WebSettings settings = webView.getSettings();
            //打开js功能
            settings.setJavaScriptEnabled(true);
            //自适应
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setDisplayZoomControls(false);
            settings.setTextSize(WebSettings.TextSize.LARGEST);
            webView.setWebViewClient(new WebViewClient());
            String content = getNewContent("<html><body>" + assembleInfoDto.getContent() + "</body></html>");
            webView.loadData(content, "text/html; charset=UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSeckillInfo(SeckillInfoDto seckillInfoDto) {
        // A null DTO leaves the screen and seckillInfoDto as they were.
        if (seckillInfoDto == null) return;
        try {
            name.setText(seckillInfoDto.getTitle());
            this.seckillInfoDto = seckillInfoDto;
            //秒杀
            mCbBanner.setVisibility(View.VISIBLE);
            shopImg.setVisibility(View.GONE);
            tvType.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < seckillInfoDto.getAttachments().size(); i++) {
                if (seckillInfoDto.getAttachments().get(i).getIsCover() == 1) {
                    seckillInfoDto.getAttachments().remove(i);
                    i--;
                }
            }
            showBannerList(seckillInfoDto.getAttachments());
            // The type tag, hidden a few lines up, is given a red background and the seckill label
            // and shown.
            tvType.setBackgroundResource(R.drawable.bg_red);
            tvType.setText("秒杀");
            tvType.setVisibility(View.VISIBLE);
            // Here the end time is parsed as a number with no check. An empty or dashed value
            // throws, and the catch skips everything after this line.
            tvTime.setText("秒杀结束时间：" + DateUtil.formatDate2(Long.valueOf(seckillInfoDto.getEndTime())));
            cyA.setVisibility(View.GONE);        //第二个灰色标题
            cyNum.setVisibility(View.GONE);      //第二个灰色标题对应的数字
            cyB.setVisibility(View.GONE);        //第二个灰色标题
            cyC.setVisibility(View.GONE);        //第二个灰色标题
            cyChaiNum.setVisibility(View.GONE);  //第二个灰色标题
            cyD.setVisibility(View.GONE);        //第二个灰色标题
            tvBuyNum.setVisibility(View.VISIBLE);  //销量
            tvLishi.setVisibility(View.GONE);    //灰色标题用的
            // The sold count here adds sales volume and joinNumber. For example, 8 and 4 show 12.
            tvBuyNum.setText(Html.fromHtml("<html><body>" +
                    "<font color=\"#9DA6B3\">已销售</font><font color=\"#FF5C77\">" + (seckillInfoDto.getSalesVolume() + seckillInfoDto.getJoinNumber()) + "</font><font color=\"#9DA6B3\">人</font>" +
                    "</body></html>"));
            tvShar.setText("分享秒杀");

            // Only the first property entry supplies the price, savings and original price. With a
            // null or empty list these labels keep their previous text.
            if (seckillInfoDto.getPropertyVOS() != null && seckillInfoDto.getPropertyVOS().size() > 0) {
                yuan.setText("¥" + AmountUtils.changeF2Y(seckillInfoDto.getPropertyVOS().get(0).getPrice() + ""));
                if (seckillInfoDto.getPropertyVOS().get(0).getOriginalPrice() - seckillInfoDto.getPropertyVOS().get(0).getPrice() <= 0) {
                    tvJiesun.setVisibility(View.INVISIBLE);
                } else {
                    tvJiesun.setText("立省¥" + AmountUtils.changeF2Y(seckillInfoDto.getPropertyVOS().get(0).getOriginalPrice() - seckillInfoDto.getPropertyVOS().get(0).getPrice() + ""));
                }
                if (seckillInfoDto.getPropertyVOS().get(0).getOriginalPrice() != 0) {
                    tvYuan.setText("原价¥" + AmountUtils.changeF2Y(seckillInfoDto.getPropertyVOS().get(0).getOriginalPrice() + ""));
                    tvYuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    tvYuan.setText("");
                }
            }
            buy.setVisibility(View.VISIBLE);
            // Status 3, 0 and 1 each disable the button with their own label. Any other status is
            // treated as running: a positive purchase limit equal to buyNumber disables it, and
            // otherwise it is enabled. These lines read get(0) outside the size check above, so an
            // empty property list throws into the catch.
            if (seckillInfoDto.getStatus() == 3) {
                //秒杀已经结束
                buy.setText("¥" + AmountUtils.changeF2Y(seckillInfoDto.getPropertyVOS().get(0).getPrice() + "") + "已结束");
                buy.setClickable(false);
            } else if (seckillInfoDto.getStatus() == 0) {
                //秒杀已下架
                buy.setText("¥" + AmountUtils.changeF2Y(seckillInfoDto.getPropertyVOS().get(0).getPrice() + "") + "已下架");
                buy.setClickable(false);
            } else if (seckillInfoDto.getStatus() == 1) {
                //秒杀未开始
                buy.setText("¥" + AmountUtils.changeF2Y(seckillInfoDto.getPropertyVOS().get(0).getPrice() + "") + "未开始");
                buy.setClickable(false);
            } else if (seckillInfoDto.getPurchaseLimit() > 0) {  //秒杀进行中
                //有限购
                if (seckillInfoDto.getPurchaseLimit() == seckillInfoDto.getBuyNumber()) {
                    buy.setText("¥" + AmountUtils.changeF2Y(seckillInfoDto.getPropertyVOS().get(0).getPrice() + "") + "已参与");
                    buy.setClickable(false);
                } else {
                    buy.setClickable(true);
                    buy.setText("¥" + AmountUtils.changeF2Y(seckillInfoDto.getPropertyVOS().get(0).getPrice() + "") + "秒杀");
                }
            } else {
                buy.setClickable(true);
                buy.setText("¥" + AmountUtils.changeF2Y(seckillInfoDto.getPropertyVOS().get(0).getPrice() + "") + "秒杀");
            }
            // An original price above zero shows a second button that goes through toMsActivity
            // with the final flag true.
            if (seckillInfoDto.getPropertyVOS().get(0).getOriginalPrice() > 0) {
                yuding.setVisibility(View.VISIBLE);       //预定按钮
                yuding.setText("¥" + AmountUtils.changeF2Y(seckillInfoDto.getPropertyVOS().get(0).getOriginalPrice() + "") + "原价购买");
            } else {
                yuding.setVisibility(View.GONE);       //预定按钮
            }
            WebSettings settings = webView.getSettings();
            //打开js功能
            settings.setJavaScriptEnabled(true);
            //自适应
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setDisplayZoomControls(false);
            webView.setWebViewClient(new WebViewClient());
            settings.setTextSize(WebSettings.TextSize.LARGEST);
            String content = getNewContent("<html><body>" + seckillInfoDto.getContents() + "</body></html>");
            webView.loadData(content, "text/html; charset=UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errInfo(String msg) {
        // Any load error is shown as a toast and closes the screen, because nothing can be shown
        // without a DTO.
        ToastUtil.show(msg);
        finish();
    }

    private void addImageClickListner() {
        // Runs a script in the page already loaded. The script loops over the img elements and
        // gives each one a handler that passes its src to window.imagelistner.openImage.
        if (webView != null) {
            // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
            webView.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{    " +
                    "objs[i].\u03bfnclick=function()  " +
                    "    {  " +
                    "        window.imagelistner.openImage(this.src);  " +
                    "    }  " +
                    "}" +
                    "})()");
        }
    }


    /**
     * 注入js代码，限制图片宽度并自适应高度
     *
     */
    private void imgReset() {
        LoggerUtil.e("mjq", "webView===" + webView);
        if (webView != null) {

            // Sets a 100% max width and auto height as inline styles at run time. This is the
            // script counterpart of what getNewContent does with attributes before loading.
            webView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName('img'); " + "for(var i=0;i<objs.length;i++)  " + "{" + "var img = objs[i];       " + "img.style.maxWidth = '100%'; img.style.height = 'auto';  " + "}" + "})()"
            );
        }
    }

    /**
     * Js注入接口
     *
     */
    public static class JavaScriptInterface {
        /**
         * The context is stored, but openImage only writes a log line when an image is tapped.
         */
        private Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        /**
         * 点击大图
         *
         * @param img 大图的url地址
         */
        @JavascriptInterface
        public void openImage(String img) {
            Log.i("TAG", "响应点击事件!");
        }
    }


    /**
     * Parses the markup with Jsoup, sets width 100% and height auto on each img, and returns the
     * serialized document, which Jsoup completes with head and body. Any parsing exception returns
     * the input unchanged. Example: an img with only a src comes back with width="100%" and
     * height="auto" added.
     */
    public static String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    /**
     * Turns on JavaScript, a wide viewport, single-column layout and overview mode. It enables
     * plugins on FROYO and later and hides both scroll bars.
     */
    private void disableControls(WebView webView) {
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//采用此api解决自适应屏幕
        settings.setLoadWithOverviewMode(true);
        // FROYO is the first level where setPluginState exists, so the call is guarded by that
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)    //启用WebView 的插件支持
        {
            settings.setPluginState(WebSettings.PluginState.ON);
        }

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // From Honeycomb, pinch zoom stays on while the on-screen zoom buttons are hidden; older
        // versions go through the reflection path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        } else {
            getControlls();
        }
    }

    /**
     * 反射获取webview缩放按钮控制器
     */
    private void getControlls() {
        try {
            // Looks up getZoomButtonsController by reflection. Any lookup or invocation failure is
            // caught and printed.
            Class webview = Class.forName("android.webkit.WebView");
            Method method = webview.getMethod("getZoomButtonsController");
            method.invoke(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showBannerList(List<ShopInfoDto.AttachmentsBean> urls) {
        // A null or empty list does nothing, so a product whose attachments were all covers leaves
        // the banner with whatever pages it had.
        if (mCbBanner != null && urls != null && urls.size() > 0) {
            mCbBanner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder(View itemView) {
                            // Each page holder gets a listener that can start the shared player.
                            // playing restarts it with that attachment's URL every time, while
                            // play starts it only when the player is not already playing.
                            BannerViewGoodInfoHolder holder = new BannerViewGoodInfoHolder(ShopInfoActivity.this, itemView);
                            holder.setListener(new BannerViewGoodInfoHolder.OnButClickListener() {
                                @Override
                                public void playing(ShopInfoDto.AttachmentsBean bean) {
                                    videoPlayer.setVisibility(View.VISIBLE);
                                    // The attachment path is turned into a full URL by
                                    // ImageUtils.getImageUrl, and the player's own back button is
                                    // hidden before playback starts.
                                    videoPlayer.setUp(ImageUtils.getImageUrl(bean.getAttachmentUrl()), true, "");
                                    videoPlayer.getBackButton().setVisibility(View.GONE);
                                    videoPlayer.startPlayLogic();
                                }

                                @Override
                                public void play(ShopInfoDto.AttachmentsBean bean) {
                                    if (!videoPlayer.isInPlayingState()) {
                                        videoPlayer.setVisibility(View.VISIBLE);
                                        videoPlayer.setUp(ImageUtils.getImageUrl(bean.getAttachmentUrl()), true, "");
                                        videoPlayer.getBackButton().setVisibility(View.GONE);
                                        videoPlayer.startPlayLogic();
                                    }
                                }
                            });
                            return holder;
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_home_banner;
                        }
                    }, urls);
            //设置翻页的效果
            if (urls.size() > 1) {
                mCbBanner.setPointViewVisible(true);
                mCbBanner.startTurning(4000);     //设置自动切换（同时设置了切换时间间隔）
                mCbBanner.setPageIndicator(new int[]{R.drawable.ic_ponit_normal, R.drawable.ic_point_select});

                mCbBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            } else {
                mCbBanner.setPointViewVisible(false);
                mCbBanner.setCanLoop(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds the @BindView fields right after super.onCreate. Every other method
        // here reads those fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming the player follow the activity, so a video stops while the screen
        // is in the background and continues on return.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
        // The plain icon is set first, so an old badge clears while the count request is pending.
        // A data value above 0 switches to the badge drawable. A non-numeric value throws inside
        // the try and leaves the plain icon, as does an error response.
        imgKf.setBackgroundResource(R.drawable.img_kf);
        new countUtils().getCount(new BaseObserver<UnionAppResponse<String>>(this, false) {
            @Override
            public void onSuccess(UnionAppResponse<String> stringUnionAppResponse) {
                try {
                    if (!TextUtils.isEmpty(stringUnionAppResponse.getData()) && Integer.valueOf(stringUnionAppResponse.getData()) > 0) {
                        imgKf.setBackgroundResource(R.drawable.img_kf_hd);
                    } else {
                        imgKf.setBackgroundResource(R.drawable.img_kf);
                    }
                    LoggerUtil.e("mjq", stringUnionAppResponse.getData() + "======");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(String errorCode, String errorMessage) {

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner's auto-turn timer and releases all GSY video players when the screen is
        // destroyed.
        mCbBanner.stopTurning();
        GSYVideoManager.releaseAllVideos();
    }
}
