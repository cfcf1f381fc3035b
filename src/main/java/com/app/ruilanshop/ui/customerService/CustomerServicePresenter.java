/*
 * Drives the customer-service screen: it loads the chat log a page at a time, and it uploads a
 * photo taken with the camera or picked from the album, handing the returned string to showImg.
 * The page number and the camera and crop targets live in fields between calls, because each
 * picture flow starts an activity here and finishes later in onActivityResult under the matching
 * request code.
 */
package com.app.ruilanshop.ui.customerService;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import cn.com.cunw.core.base.mvp.BasePresenter;
import cn.com.cunw.core.base.response.BasePageDataBean;
import cn.com.cunw.core.http.observer.BaseObserver;
import cn.com.cunw.core.utils.DateUtil;
import cn.com.cunw.core.utils.FileUtil;
import cn.com.cunw.core.utils.ScreenUtil;
import cn.com.cunw.core.utils.ToastUtil;

import com.app.ruilanshop.bean.ServiceDto;
import com.app.ruilanshop.response.UnionAppResponse;
import com.app.ruilanshop.util.FileIOUtils;

import java.io.File;

public class CustomerServicePresenter extends BasePresenter<CustomerServiceModel, CustomerServiceView> {

    public static final int PAGE_SIZE = 10; // 每页条数
    /**
     * Last page loaded successfully. It starts at 0, so a load-more before any success asks for
     * page 1.
     */
    private int pageIndex; // 页码
    private File cropFile;
    private Context context;

    CustomerServicePresenter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public CustomerServiceModel bindModel() {
        return new CustomerServiceModel();
    }

    /**
     * 查询所有聊天记录
     *
     * @param pageIndex 页码
     */
    public void getLogs(final int pageIndex) {
        mModel.getLogs(pageIndex, PAGE_SIZE, new BaseObserver<UnionAppResponse<BasePageDataBean<ServiceDto>>>(mContext) {
            @Override
            public void onSuccess(UnionAppResponse<BasePageDataBean<ServiceDto>> response) {
                // The field moves only on success, so after a failed load-more the next attempt
                // asks for the same page again.
                CustomerServicePresenter.this.pageIndex = pageIndex;
                if (mView != null) {
                    // Page 1 replaces the list, and any later page is appended.
                    if (pageIndex == 1) {
                        mView.showServiceList(response.getData().getRecords());
                    } else {
                        mView.appendServiceList(response.getData().getRecords(), pageIndex);
                    }
                    // More pages exist while the total exceeds the records covered so far. With a
                    // total of 25, page 2 covers 20, so more is allowed; page 3 covers 30, so it
                    // stops.
                    mView.setCanLoadMore(Integer.valueOf(response.getData().getTotal()) > pageIndex * PAGE_SIZE);
                }
            }

            @Override
            protected void onError(String errorCode, String errorMsg) {
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of passing null to the toast.
                ToastUtil.show("" + errorMsg);
            }
        });
    }

    /**
     * 加载更多聊天记录
     */
    public void loadMoreCustomerServiceList() {
        getLogs(pageIndex + 1);
    }

    /**
     * These codes are matched in onActivityResult, so each must be the code its activity was
     * started with.
     */
    private static final int IMAGE_CAMERA = 1; // 相机
    private static final int IMAGE_CROP = 2; // 裁剪
    private static final int IMAGE_PICK = 3; // 相册选择

    private Uri cameraUri;

    public void toTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // An empty MediaStore image entry is created for the camera to write into. Its uri is kept
        // so the result handler can read it or delete it.
        cameraUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        mView.startActivityForResult(intent, IMAGE_CAMERA);
    }

    public void toAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mView.startActivityForResult(intent, IMAGE_PICK);
    }

    /**
     * 回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        内容
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case IMAGE_CAMERA:
                if (resultCode != Activity.RESULT_OK) {
                    // No photo: the empty MediaStore entry made for the camera is removed again.
                    if (cameraUri != null) mContext.getContentResolver().delete(cameraUri, null, null);
                    return;
                }
                String realFilePath = FileUtil.getRealFilePath(mContext, cameraUri);
                File f = new File(realFilePath);
                mModel.uploadAvatar(f, new BaseObserver<UnionAppResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(UnionAppResponse<String> response) {
                        if (mView != null) mView.showImg(response.getData());
                    }

                    @Override
                    protected void onError(String errorCode, String errorMsg) {
                        ToastUtil.show("上传失败");
                    }
                });
                break;
            case IMAGE_CROP:
                if (resultCode != Activity.RESULT_OK) return;
                // The crop result uploads cropFile, the target chosen in toCrop, rather than
                // anything read from the returned intent.
                if (data != null) {
                    mModel.uploadAvatar(cropFile, new BaseObserver<UnionAppResponse<String>>(mContext) {
                        @Override
                        public void onSuccess(UnionAppResponse<String> response) {
                            if (mView != null) mView.showImg(response.getData());
                        }

                        @Override
                        protected void onError(String errorCode, String errorMsg) {
                            ToastUtil.show("上传失败");
                        }
                    });
                }
                break;
            case IMAGE_PICK:
                // Unlike the other branches, the album branch returns early when no view is
                // attached, before it reads the result.
                if (mView == null) return;
                if (resultCode != Activity.RESULT_OK) return;
                if (data != null) {
                    Uri uri = data.getData();

                    // The picked uri is resolved to a file and kept in cropFile, which is then
                    // uploaded directly without cropping.
                    cropFile = FileIOUtils.getRealFilePath(context,uri);

                    mModel.uploadAvatar(cropFile, new BaseObserver<UnionAppResponse<String>>(mContext) {
                        @Override
                        public void onSuccess(UnionAppResponse<String> response) {
                            if (mView != null) mView.showImg(response.getData());
                        }

                        @Override
                        protected void onError(String errorCode, String errorMsg) {
                            ToastUtil.show("上传失败");
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the system crop activity for the given image. It asks for a square crop, scaled to
     * the screen width on both sides, with JPEG output written to cropFile.
     */
    private void toCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true"); // 开启裁剪：“true”是开启，“false”是不开启
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", ScreenUtil.getScreenWidth()); // 输出图片大小
        intent.putExtra("outputY", ScreenUtil.getScreenWidth());
        intent.putExtra("outputFormat", "JPEG");// 返回格式
        intent.putExtra("noFaceDetection", true); // 关闭人脸识别
        // 不通过Intent传递照片
        intent.putExtra("return-data", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, the crop activity is granted read access to the source uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");

        // The output name is the current time in yyyy-MM-dd HH:mm:ss format followed by crop.jpg,
        // at the root of external storage. Storing it in cropFile lets the crop result upload the
        // same file.
        cropFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DateUtil.getCurrTime("yyyy-MM-dd HH:mm:ss") + "crop" + ".jpg");
        Uri cropUri = Uri.fromFile(cropFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri); // 输出路径
        mView.startActivityForResult(intent, IMAGE_CROP);
    }
}
