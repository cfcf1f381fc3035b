/*
 * Drives the partner form screen between HhrModel and an HhrView. The four data methods each pass
 * a BaseObserver: on success it hands the response data to one view method, and on error it shows
 * the message as a toast. Images come in two steps. toTakePhoto or toAlbum starts an activity for
 * result, and onActivityResult then turns the returned image into a File and gives it to the view
 * through phoneData. upload sends a file for slot 0 to 3 after a size check and reports the
 * uploaded URL with its slot through showImg.
 */
package com.app.ruilanshop.ui.hhr;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import cn.com.cunw.core.base.mvp.BasePresenter;
import cn.com.cunw.core.http.observer.BaseObserver;
import cn.com.cunw.core.utils.DateUtil;
import cn.com.cunw.core.utils.FileUtil;
import cn.com.cunw.core.utils.LoggerUtil;
import cn.com.cunw.core.utils.ScreenUtil;
import cn.com.cunw.core.utils.ToastUtil;

import com.app.ruilanshop.bean.HhrDto;
import com.app.ruilanshop.response.UnionAppResponse;
import com.app.ruilanshop.util.FileIOUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HhrPresenter extends BasePresenter<HhrModel, HhrView> {

    /**
     * Stored beside mContext. Only the album branch of onActivityResult reads it, passing it to
     * FileIOUtils.
     */
    Context context;

    HhrPresenter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public HhrModel bindModel() {
        return new HhrModel();
    }

    /**
     * On success the agreement data string goes to showXy. On error the toast text is "" + msg, so
     * a null msg shows as the text null instead of throwing.
     */
    public void getContract() {
        mModel.getContract(new BaseObserver<UnionAppResponse<String>>(mContext) {
            @Override
            public void onSuccess(UnionAppResponse<String> response) {
                // Skips the update when no view is attached by the time the response arrives.
                if (null != mView) mView.showXy(response.getData());
            }

            @Override
            protected void onError(String code, String msg) {
                ToastUtil.show("" + msg);
            }
        });
    }

    public void getInfo() {
        mModel.getInfo(new BaseObserver<UnionAppResponse<HhrDto>>(mContext) {
            @Override
            public void onSuccess(UnionAppResponse<HhrDto> response) {
                if (null != mView) mView.showData(response.getData());
            }

            @Override
            protected void onError(String code, String msg) {
                ToastUtil.show("" + msg);
            }
        });
    }

    /**
     * A successful application goes to show, while updatePartner below reports through upShow.
     * Errors are handled the same way in both.
     */
    public void applyPartner(HhrDto hhrDto) {
        mModel.applyPartner(hhrDto, new BaseObserver<UnionAppResponse<String>>(mContext) {
            @Override
            public void onSuccess(UnionAppResponse<String> response) {
                if (null != mView) mView.show(response.getData());
            }

            @Override
            protected void onError(String code, String msg) {
                ToastUtil.show("" + msg);
            }
        });
    }

    public void updatePartner(HhrDto hhrDto) {
        mModel.updatePartner(hhrDto, new BaseObserver<UnionAppResponse<String>>(mContext) {
            @Override
            public void onSuccess(UnionAppResponse<String> response) {
                if (null != mView) mView.upShow(response.getData());
            }

            @Override
            protected void onError(String code, String msg) {
                ToastUtil.show("" + msg);
            }
        });
    }

    /**
     * Upper limit in bytes, compared with File.length() in upload. The test is strictly
     * greater-than, so a 6154240-byte file passes and a 6154241-byte file is rejected.
     */
    private long size = 6154240L;
    /**
     * The MediaStore row created by the latest toTakePhoto. onActivityResult reads the photo from
     * it or deletes it.
     */
    private Uri cameraUri;
    /**
     * The request codes onActivityResult switches on. Results with any other code are ignored.
     */
    private static final int IMAGE_CAMERA = 1;
    private static final int IMAGE_CROP = 2;
    private static final int IMAGE_PICK = 3;
    public List<File> fileList = new ArrayList<>();
    private int iPos;
    /**
     * Holds the file last resolved from an album pick or set by toCrop. The IMAGE_CROP result
     * hands on whatever it currently holds.
     */
    private File cropFile;

    /**
     * Inserts an empty row into the external images table to get a content Uri. Passing that Uri
     * as EXTRA_OUTPUT makes the camera write the full image there, and the result is read back
     * from cameraUri.
     */
    public void toTakePhoto(int pos) {

        iPos = pos;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        mView.startActivityForResult(intent, IMAGE_CAMERA);
    }

    /**
     * ACTION_PICK on the external images table returns the chosen image's Uri in the result
     * intent's data.
     */
    public void toAlbum(int pos) {
        iPos = pos;
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mView.startActivityForResult(openAlbumIntent, IMAGE_PICK);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final Uri selectedUri;
        switch (requestCode) {
            case IMAGE_CAMERA:
                if (resultCode != Activity.RESULT_OK) {
                    // No photo: the empty MediaStore row made for the camera is removed again.
                    if (cameraUri != null) mContext.getContentResolver().delete(cameraUri, null, null);
                    return;
                }
                // Converts the camera's content Uri to a file path with FileUtil and passes that
                // file to the view.
                String cameraPath = FileUtil.getRealFilePath(mContext, cameraUri);
                mView.phoneData(new File(cameraPath));
                break;
            case IMAGE_PICK:
                if (mView != null) {
                    // The pick branch acts only when a view is attached, the result is OK and data
                    // is present. Otherwise it does nothing.
                    if (resultCode != Activity.RESULT_OK) return;
                    if (data != null) {
                        selectedUri = data.getData();
                        // Storing the picked file in cropFile also makes it the file a later
                        // IMAGE_CROP result would pass on.
                        cropFile = FileIOUtils.getRealFilePath(context, selectedUri);
                        mView.phoneData(cropFile);
                    }

                }

                break;
            case IMAGE_CROP:
                // The image comes from cropFile, not from data, yet a null data still makes this
                // branch pass nothing to the view.
                if (resultCode != Activity.RESULT_OK) return;
                if (data != null) {
                    mView.phoneData(cropFile);
                }
                break;
        }
    }

    /**
     * Requests a square crop, with aspectX and aspectY both 1 and the output sized to the screen
     * width. On a 1080-pixel-wide screen that gives 1080x1080 JPEG output. With return-data false,
     * the cropped image is written to cropFile instead of being returned in the intent.
     */
    private void toCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", ScreenUtil.getScreenWidth());
        intent.putExtra("outputY", ScreenUtil.getScreenWidth());
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", false);
        //添加可以向第三方应用读取数据的uri权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        // The name comes from the current time in the pattern yyyy-MM-dd HH:mm:ss followed by
        // crop.jpg, in the external storage root. Two crops within the same second get the same
        // path.
        cropFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DateUtil.getCurrTime("yyyy-MM-dd HH:mm:ss") + "crop.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        mView.startActivityForResult(intent, IMAGE_CROP);
    }

    /**
     * From the toast texts, slots are 0 for the ID card front, 1 for the ID card back, 2 for the
     * bank card and 3 for the business licence or other. Slots 0 to 3 each stop with their own
     * toast when the file is larger than size. Any other pos skips the size check and uploads.
     */
    public void upload(File file, final int pos) {
        LoggerUtil.e("mjq", "文件大小===" + file.length() + " ,size=" + size);
        if (pos == 0) {
            if (file.length() > size) {
                ToastUtil.show("图片不能大于5M，请重新上传身份证正面照");
                return;
            }
        } else if (pos == 1) {
            if (file.length() > size) {
                ToastUtil.show("图片不能大于5M，请重新上传身份证反面照");
                return;
            }
        } else if (pos == 2) {
            if (file.length() > size) {
                ToastUtil.show("图片不能大于5M，请重新上传银行卡信息");
                return;
            }

        }else if (pos == 3) {
            if (file.length() > size) {
                ToastUtil.show("图片不能大于5M，请重新上传营业执照或其他");
                return;
            }
        }


        // pos is final so that the callbacks can report which slot the result belongs to.
        mModel.uploadAvatar(file, new BaseObserver<UnionAppResponse<String>>(mContext) {
            @Override
            public void onSuccess(UnionAppResponse<String> response) {
                if (null != mView) mView.showImg(response.getData(), pos);
            }

            @Override
            protected void onError(String code, String msg) {
                // The failure toast is chosen by slot. A pos outside 0 to 3 fails with no message.
                if (pos == 0) {
                    ToastUtil.show("身份证正面上传失败");
                } else if (pos == 1) {
                    ToastUtil.show("身份证反面上传失败");

                } else if (pos == 2) {
                    ToastUtil.show("银行信息上传失败");
                } else if (pos == 3) {
                    ToastUtil.show("营业执照或其他上传失败");
                }
            }
        });


    }
}
