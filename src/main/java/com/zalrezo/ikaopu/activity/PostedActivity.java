/*
 * Lets the user compose a post for a won item, made of text plus up to four images picked from the
 * gallery, and sends it with the snatch ID from the launching intent. Picked images flow from
 * onActivityResult through AddFlashAdapter into bitmapList, which the grid adapter also reads.
 * Tapping a grid cell either opens the gallery or toggles a delete mark. topost encodes the kept
 * images and the text into form parameters and posts them. getData parses the response into
 * fields, which uiDataSuccess reads to update the stored integral, broadcast refreshes and close
 * the screen.
 */
package com.zalrezo.ikaopu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.adapter.PostedGriviewAdapter;
import com.zalrezo.ikaopu.constants.Constants;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.request.PostDate;
import com.zalrezo.ikaopu.model.request.PostUplodImage;
import com.zalrezo.ikaopu.model.request.PostedRequest;
import com.zalrezo.ikaopu.model.request.PostedSun;
import com.zalrezo.ikaopu.model.request.RequestAddInterger;
import com.zalrezo.ikaopu.model.request.RequestPostImage;
import com.zalrezo.ikaopu.model.response.PostedInfo;
import com.zalrezo.ikaopu.model.response.Postinfo;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.utils.httpUtil.HttpUtil;
import com.zalrezo.ikaopu.view.WaitLoadingView;
import com.zalrezo.util.BitmapUtil;
import com.zalrezo.util.ToastUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: com.zalrezo.ikaopu.activity.PostedActivity
 * @Description:发布晒单的发布Activity
 */
public class PostedActivity extends Activity{
    private ImageView back;
    private TextView sendTv;
    private EditText mContent;
    private PostUplodImage postUplodImage;
    /**
     * Shared with the grid adapter; new picks are inserted at index 0, and topost prunes entries
     * without a URI.
     */
    private ArrayList<PostedInfo> bitmapList = new ArrayList<>();
    private List<String> bitmapString = new ArrayList<>();
    private GridView mGridVeiw;
    private PostedGriviewAdapter mAdapter;
    private RequestPostImage requestPostImage;
    /**
     * Half-size decode of the latest pick, kept as the entry's prototype bitmap for upload;
     * AddFlashAdapter clears it after use.
     */
    private Bitmap mBitmap;
    private String path;
    public WaitLoadingView waitLoadingView;
    private String ImgUrl;
    private PostedRequest postedRequest;
    private String snatchid;
    private TextView mPostedTv;
    private ActivityHttpHelper mPostHttp;
    private boolean IsDown = true;
    private TextView mWordNumber;
    private TextView mContentNumber;
    private String successMessage;
    private RequestAddInterger requestAddInterger;
    /**
     * URI of the latest pick, read by AddFlashAdapter when it builds the entry.
     */
    private Uri uri;
    /**
     * Result code of the last response, set in getData and checked in uiDataSuccess; a value of 1
     * triggers the integral update.
     */
    private int code;
    private UserInfoManager manager = UserInfoManager.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postde);
        // Snatch ID from the launching intent, sent as SnatchID; it is null if the extra is
        // absent.
        snatchid = getIntent().getStringExtra("snatchid");
        initView();
        initDataAfterView();
        initListener();
    }

    public void initView(){
        waitLoadingView = new WaitLoadingView(this);
        back = (ImageView)findViewById(R.id.btn_back);
        mContent = (EditText)findViewById(R.id.activity_show_detail);
        sendTv = (TextView)findViewById(R.id.activity_pasted_send);
        mGridVeiw = (GridView)findViewById(R.id.posted_gridview);
        mAdapter = new PostedGriviewAdapter(this,bitmapList);
        mGridVeiw.setAdapter(mAdapter);

    }
    public void initListener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                // Posting requires at least two entries in bitmapList and non-blank text;
                // otherwise a toast says what is missing. The loading view stays up until a
                // response callback dismisses it.
                if (bitmapList.size() >= 2) {
                    if(!mContent.getText().toString().trim().equals("")){
                        waitLoadingView.show(getWindow().getDecorView());
                        topost();
                    }else{
                        ToastUtil.showToast(PostedActivity.this,"说点什么吧");
                    }


                } else {
                    ToastUtil.showToast(PostedActivity.this,"需添加图片才能发布晒单");
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mGridVeiw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only the first five grid positions react to taps; later positions get the
                // four-image toast.
                if (position < 5){
                    //打开相册
                    if (mAdapter.IsAddPostInfo(position)) {
                        toPicActivity(PostedActivity.this,
                                1);
                    } else {
                        if (mAdapter.getBitmapList().get(position).isdelete()) {
                            //如果是标记过的取消删除
                            mAdapter.getBitmapList().get(position)
                                    .setIsdelete(false);
                        }else {
                            //标记为准备删除
                            mAdapter.getBitmapList().get(position).setIsdelete(true);
                        }

                    }
                }else{ToastUtil.showToast(PostedActivity.this,"只能传4张图片");}
                // Redraws after every tap so that mark changes show.
                mAdapter.notifyDataSetChanged();
            }
        });

    }
    public void initDataAfterView(){
        // getData runs first on a response and stores the data, message and code in fields.
        // uiDataSuccess then reads those fields, so it depends on that order.
        mPostHttp = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object result) {
                // The server's message is shown and the loading view is closed whatever the code
                // is; only code 1 updates the integral.
                ToastUtil.showToast(getApplicationContext(), successMessage);
                waitLoadingView.dismiss();
                try {
                    if (code==1){
                        // Keeps the integral text before its last dot, e.g. "120.00" becomes
                        // "120", then saves it to the stored user info.
                        String interger =requestAddInterger.getIntegral().substring(0,requestAddInterger.getIntegral().lastIndexOf("."));
                        UserInfoManager.getInstance().getUserInfo().setIntegral(interger);
                        UserInfoManager.getInstance().writeUserInfo();
                        //发送广播刷新积分
                        Intent intent_f = new Intent();
                        intent_f.setAction("freashinterger");
                        // The broadcast carries the untruncated integral string, e.g. "120.00".
                        intent_f.putExtra("interger",requestAddInterger.getIntegral());
                        sendBroadcast(intent_f);
                        //发送广播刷新晒单界面
                        Intent intent_freash = new Intent();
                        intent_freash.setAction(Constants.REFRESH_HISTORYSUNLIST);
                        sendBroadcast(intent_freash);
                    }
                    // Closes the screen 500 ms after a successful response.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },500);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                // On failure the screen stays open with the text still in place.
                ToastUtil.showToast(PostedActivity.this, "晒单失败");
                waitLoadingView.dismiss();
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String result) {
                Log.i("topost","json:"+result);
                ResultWrapper<RequestAddInterger> res = HttpUtil.dataSwitch(result, RequestAddInterger.class);
                requestAddInterger = res.getData();
                successMessage = res.getMsg();
                code = res.getCode();
                return res;
            }
        });
    }



    /**
     *去发布晒单
     */
    public void topost()  {
        // Builds two form fields. Data holds the JSON of a PostedSun with the snatch ID, user ID,
        // trimmed text and a one-item image list holding ImgUrl. imgdata holds a JSON array of
        // encoded images. Both are registered with addFilter before toPostMapPrames turns the
        // object into the POST map.
        try {
            Log.i("topost","topost");
            PostDate postDate = new PostDate();
            PostedSun postedSun = new PostedSun();
            Postinfo postinfo = new Postinfo();
            postinfo.setImgUrl(ImgUrl);
            ArrayList<Postinfo> ImgList = new ArrayList<>();
            ImgList.add(postinfo);
            postedSun.setSnatchID(snatchid);
            postedSun.setUserID(manager.getUserId());
            postedSun.setImgList(ImgList);
            postedSun.setTestimonials(mContent.getText().toString().trim());


            Gson gson = new Gson();
            postDate.setData(gson.toJson(postedSun));
            postDate.addFilter("Data");
            if (bitmapList.size() >= 1){

                // Walks backwards so that removing entries without a URI does not shift indexes
                // still to be visited; this edits the adapter's list without redrawing it.
                for (int i = bitmapList.size() - 1; i >= 0; i--){
                    if (bitmapList.get(i).getUri()==null){
                        bitmapList.remove(i);
                    }
                }
                String[] tmp = getImageList();
               Gson gson1 = new Gson();
                // Serialized as a JSON string array, one encoded image per kept entry in list
                // order, newest first.
                postDate.setImgdata(gson1.toJson(tmp));

            }else{postDate.setImgdata("");}
            postDate.addFilter("imgdata");
            String url = "http://api.example/api/SunSnatchReward";
            Map<String,String> map = postDate.toPostMapPrames();
            Log.i("topost","topost=====");
            mPostHttp.sendPostRequest(this, url, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Bitmap转成String
     *
     * @param mBitmap
     * @return
     */
    public String getbitmapString(Bitmap mBitmap) {

        return BitmapUtil.convertIconToStringForWebP(mBitmap);
    }

    public void setmPostedTv(TextView mPostedTv) {
        this.mPostedTv = mPostedTv;

    }

    private void setNumberTv(String string) {
        mWordNumber.setText(string);
    }

    private void setContentTv(String string) {
        mContentNumber.setText(string);
    }

    /**
     * 发送跳转到系统中的图库的intent
     *
     * @param context
     * @param requestCode
     */
    public void toPicActivity(Context context, int requestCode) {
        // Opens the gallery picker for external images; the result arrives in onActivityResult
        // with this request code, and only code 1 is handled there. The context must be an
        // Activity or the cast throws.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 刷新添加的图片的方法
     *
     * @param bitmap
     */

    public void AddFlashAdapter(Bitmap bitmap){
        // Relies on uri and mBitmap having just been set by onActivityResult. Stores the display
        // thumbnail, the URI and the half-size bitmap, puts the entry first, then clears mBitmap
        // for the next pick.
        PostedInfo postedInfo = new PostedInfo();
        postedInfo.setBitmap(bitmap);
        postedInfo.setUri(uri);
        postedInfo.setPrototypeBitmap(mBitmap);
        bitmapList.add(0,postedInfo);
        mBitmap = null;
        mAdapter.notifyDataSetChanged();
    }
    public void DeleteFlashAdapter(PostedInfo postedInfo,int position){
        // Removes the given entry by object, then redraws the grid.
        bitmapList.remove(postedInfo);
        mAdapter.notifyDataSetChanged();
    }
    @SuppressWarnings({"deprecation"})
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, from toPicActivity, is handled; a null data intent, as from a
        // cancelled pick, adds nothing.
        switch (requestCode) {
            case 1:
                if (data!=null)
                {
                    try {
                    if (data.getData().toString().contains("file://"))
                        {
                         path = data.getData().toString().replace("file://", "");
                        }
                        else
                        {
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, proj,
                        null, null, null);
                        int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        path = cursor.getString(column_index);
                        cursor.close();
                        }
                        final String pathone = "file://"+path;
                        URLDecoder.decode(pathone);
                        bitmapString.add(pathone);
                        URL url = new URL(pathone);
                        InputStream is = url.openStream();
                        final byte[]  imageData;
                        try {
                            imageData = getBytes(is);
                        } finally {
                            is.close();
                        }
                        BitmapFactory.Options opts=new BitmapFactory.Options();
                        // An inSampleSize of 2 decodes at half width and half height, a quarter of
                        // the pixels; e.g. 4000x3000 becomes 2000x1500.
                        opts.inSampleSize = 2;
                        mBitmap = BitmapFactory.decodeByteArray(imageData, 0,
                        imageData.length, opts);
                        uri = Uri.parse(pathone);
                        // The grid shows this 100x100 copy, while the half-size bitmap is what
                        // gets uploaded.
                        Bitmap btmap = BitmapUtil.resizeImage(mBitmap,100,100);
                        AddFlashAdapter(btmap);
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
    }


    private String[] getImageList() {
      // One slot per entry; an entry without a URI would leave a null slot, but topost has already
      // removed those.
      String[] tmp = new String[bitmapList.size()];
        for (int i = 0;i<tmp.length;i++) {
            if (bitmapList.get(i).getUri()!=null){
                tmp[i] = getbitmapString(bitmapList.get(i).getPrototypeBitmap());
            }
        }
     return tmp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending post request, then empties both lists.
        stopNetCallBack();
        if (null != bitmapList) {
            bitmapList.clear();
        }
        if (null != bitmapString) {
            bitmapString.clear();
        }
    }

    protected void stopNetCallBack() {
        if (null != mPostHttp) {
            mPostHttp.stopRequest();
        }
    }
    /**
     * 根据输入流把图片转为byte数组
     */
    public static byte[] getBytes(InputStream is) throws IOException
    {
        // Copies the stream into memory in reads of up to 1024 bytes until read returns -1; e.g.
        // 2500 bytes arrive as 1024, 1024 and 452. The caller closes the stream.
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = is.read(buffer)) != -1)
        {
            outstream.write(buffer, 0, len);
        }
        outstream.close();
        return outstream.toByteArray();
    }


}
