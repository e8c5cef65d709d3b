/*
 * Builds the camera-type picker for the bind flow as a grid of image tiles, two per row, each tile
 * carrying a type code. initData fills a list either from three fixed local entries or from a
 * form-encoded POST whose JSON reply becomes ImgSource entries, as isLocalLoading selects. The
 * local list is laid out in onInitView, while the server list is laid out only when
 * InitViewHandler receives the success message sent from the OkHttp callback. Tapping a tile
 * writes its code into the activity-scoped VmBind and posts workflow step 10, a failed request
 * posts the same step with code "-1", and back posts step 1.
 */
package com.pw.app.ipcpro.presenter.bind2;

import com.pw.sqlite.util.LogUtil;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.viewholder.VhBrandTypeSelect;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.init.AppClient;
import com.un.utila.click.ThrottleClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PresenterBrandTypeSelect extends PresenterAndroidBase {
    private static final String TAG = "PresenterBrandSelect";
    VhBrandTypeSelect vh;
    /**
     * Form body built by paramInit and read by getBrandTypeUrl; it is rebuilt from scratch before
     * each request.
     */
    private StringBuilder param;

    /**
     * Scratch reference reused for each entry as it is created; the list beside it holds the
     * entries the grid is built from.
     */
    private ImgSource imgSource;
    private List<ImgSource> imgList;

    /**
     * Same scratch-and-list pairing for the fixed local entries filled by getBrandTypeLocal.
     */
    private ImgSourceForLocal imgSourceForLocal;
    private List<ImgSourceForLocal> imgForLocalList;

    /**
     * Receives MSG_REQUEST_SUCCESS or MSG_REQUEST_FAIL from the OkHttp callback so that
     * InitViewHandler, not the network thread, acts on the result.
     */
    private Handler mHandler;
    VmBind vm;

    /**
     * Set by URLInit just before each request; empty until then.
     */
    private String URL = "";
    private final String URL_BRAND_CN = "https://support.cn-region.example:20443/Support/brand_list";

    private final String URL_BRAND_OTHER = "https://support.global-region.example/Support/brand_list";

    /**
     * Constant switch read by both initData and onInitView, so the data source and the layout path
     * always agree; with true, initData makes no request.
     */
    private final boolean isLocalLoading = true;


    @Override
    public void initData(Fragment fragment) {

        // Scoped to the activity, not the fragment, so the brand code and workflow steps written
        // here are seen by any other fragment of the same activity that gets VmBind from it.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);

        // Both lists start empty on each initData; the view builders render whatever they hold
        // when they run.
        imgList = new ArrayList<>();
        imgForLocalList = new ArrayList<>();

        if (isLocalLoading) {
            getBrandTypeLocal();
        } else {
            getBrandTypeUrl();
        }

    }
    //url init
    private void URLInit(){
        LogUtil.info("PresenterBrandSelect[URLInit] init Start");
        // The server code is upper-cased before comparing, so "sh" also selects the first
        // endpoint; any other code, including an empty one, selects the other.
        if("SH".equals(AppClient.getInstance(mFragmentActivity).getConnectedServerCode().toUpperCase())){
            URL = URL_BRAND_CN;
        }else{
            URL = URL_BRAND_OTHER;
        }
    }




    private void paramInit(){
        LogUtil.info("PresenterBrandSelect[paramInit] init");
        // Only the account is percent-encoded with Uri.encode; the other values are appended as
        // they are, so they must not contain "&" or "=". The client info LiveData must already
        // hold a value, and key is appended last, which the log line in getBrandTypeUrl relies on
        // to find "&key=".
        param = new StringBuilder("");
        param.append("name=").append(Uri.encode(DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getAccount())).append("&")
                .append("user_id=").append(DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getUserId()).append("&")
                .append("app_id=").append(168).append("&")
                .append("region=").append(DataRepoCountryCode.getInstance().get().toUpperCase()).append("&")
                .append("lan=").append(Locale.getDefault().getLanguage()).append("&")
                .append("app_version=").append(BizAppUtil.versionToInt("7.5.1.4")).append("&")
                .append("scenes=").append("bind_start").append("&")
                .append("key=").append(PwHttpUtil.generateRequestKey());

    }



    //get brand type
    private void getBrandTypeUrl() {
        // Order matters: the request below reads URL and param, which these two calls set.
        URLInit();
        paramInit();
        OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        String requestBody = param.toString();
        // the request key is left out of the log
        LogUtil.debug("[PresenterBrandSelect]getBrandTypeUrl: param=" + requestBody.substring(0, requestBody.lastIndexOf("&key=")));
        RequestBody body = RequestBody.create(mediaType, requestBody);
        Request request = new Request
                .Builder()
                .url(URL)
                .post(body)
                .build();

        // enqueue runs the call asynchronously and invokes the callback on an OkHttp worker
        // thread, which is why results are handed to mHandler instead of touching views here.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.info("[getBrandTypeUrl]onFailure");
                Message message = Message.obtain();
                message.what = InitViewHandler.MSG_REQUEST_FAIL;
                mHandler.sendMessage(message);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                LogUtil.infoFormat("[getBrandTypeUrl]onResponse suc,code=%d", code);
                // isSuc stays false for any status other than 200 and for a body that fails JSON
                // parsing; both cases end in MSG_REQUEST_FAIL.
                boolean isSuc = false;
                if(code == 200){
                    String body = response.body().string();
                    Log.d(TAG, "onResponse: body : " + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        String result_code = jsonObject.getString("result_code");
                        String message = jsonObject.getString("message");
                        // result_code, message and list must all be present, or getString and
                        // getJSONObject throw JSONException and the reply counts as failed.
                        JSONObject resultObject = jsonObject.getJSONObject("list");
                        if(ObjectUtil.isNotNull(resultObject) && ObjectUtil.isNotNull(result_code) && "0".equals(result_code)){
                            // Each key of list is one entry whose object must hold url and code;
                            // the key becomes the entry name, and entries are appended in the JSON
                            // object's key order.
                            Iterator<String> keys = resultObject.keys();
                            while(keys.hasNext()){
                                String key = keys.next();
                                JSONObject child = resultObject.getJSONObject(key);

                                //init imgSource
                                String url = child.getString("url");
                                imgSource = new ImgSource(key,url,child.getString("code"));
                                // imgName is the tail of the url from the first occurrence of the
                                // key, for example key "abc" with url "img/abc.png" gives
                                // "abc.png"; the key must occur in the url, since indexOf returns
                                // -1 otherwise and substring(-1) throws.
                                imgSource.setImgName(url.substring(url.indexOf(key)));
                                imgList.add(imgSource);
                            }
                            LogUtil.info("[getBrandTypeUrl]onResponse: imgList : " + Arrays.toString(imgList.toArray()));
                        }else{
                            Log.d(TAG, "onResponse: message : " + message);
                            LogUtil.info("[getBrandTypeUrl]onResponse: message : " + message);
                        }
                        // Reached for any parsed reply, so a nonzero result_code still sends
                        // MSG_REQUEST_SUCCESS with no new entries, and viewInit then adds no rows.
                        isSuc = true;
                    } catch (JSONException e) {
                        LogUtil.error("[getBrandTypeUrl]onResponse: JSONException",e);
                    }
                }
                if(isSuc){
                    Message message = Message.obtain();
                    message.what = InitViewHandler.MSG_REQUEST_SUCCESS;
                    mHandler.sendMessage(message);
                }else{
                    Message message = Message.obtain();
                    message.what = InitViewHandler.MSG_REQUEST_FAIL;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Appends the three fixed types; each call adds three more entries, and every code used here
     * has its own branch in createImageForLocal.
     */
    private void getBrandTypeLocal(){
        imgSourceForLocal =  new ImgSourceForLocal("Indoor Camera","01");
        imgForLocalList.add(imgSourceForLocal);
        imgSourceForLocal = new ImgSourceForLocal("PTZ Camera","05");
        imgForLocalList.add(imgSourceForLocal);
        imgSourceForLocal = new ImgSourceForLocal("Battery Camera","0j");
        imgForLocalList.add(imgSourceForLocal);
        LogUtil.info("[getBrandTypeLocal] : imgForLocalList : " + Arrays.toString(imgForLocalList.toArray()));
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back posts workflow step 1 through the shared VmBind rather than finishing
                // anything in this presenter.
                vm.workFlowBind.postValue(new WorkFlowBind(1));
            }
        });
    }

    @Override
    public void onAfterInit() {
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
            }
        });
    }
    //view init
    private void viewInit(){
        LogUtil.info("[viewInit] start");
        LinearLayout vSettings = findViewById(R.id.vSettings);
        LinearLayout imgLayout = null;
        // Lays out two tiles per row: an even index starts a new horizontal row and the next odd
        // index joins it. With three entries, i=0 creates row one, i=1 joins it and i=2 creates
        // row two holding one tile; index 0 is even, so imgLayout always holds a row before its
        // first use.
        for (int i = 0;i < imgList.size();i++){
            if(i % 2 == 0){
                imgLayout = createImgLayout();
                vSettings.addView(imgLayout);
            }
            imgLayout.addView(createImage(2,imgList.get(i)));
        }
    }

    private void viewInitForLocal(){
        LogUtil.info("[viewInit] start");
        LinearLayout vSettings = findViewById(R.id.vSettings);
        LinearLayout imgLayout = null;
        // Same two-per-row layout as viewInit; the three local entries give one full row and a
        // second row with a single tile.
        for (int i = 0;i < imgForLocalList.size();i++){
            if(i % 2 == 0){
                imgLayout = createImgLayout();
                vSettings.addView(imgLayout);
            }
            imgLayout.addView(createImageForLocal(2,imgForLocalList.get(i)));
        }
    }

    /**
     * Each row is a plain horizontal LinearLayout; the caller adds it to vSettings before filling
     * it.
     */
    private LinearLayout createImgLayout(){
        LinearLayout linearLayout = new LinearLayout(mFragment.getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    /**
     * Wraps one tile in a vertical, centred LinearLayout that wraps its content.
     */
    private View createImage(int columnCount,ImgSource imgSource){

        LinearLayout linearLayout = new LinearLayout(mFragment.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int screenWidth = mFragmentActivity.getWindowManager().getDefaultDisplay().getWidth();

            LinearLayout.LayoutParams layoutParams
                    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

            linearLayout.setLayoutParams(layoutParams);

            linearLayout.setGravity(Gravity.CENTER);
            // Tile width is the display width split across columnCount, for example 1080 px over 2
            // columns gives 540 px; the height follows the loaded image, and both callers pass 2.
            int w = screenWidth / columnCount;
            int h = LinearLayout.LayoutParams.WRAP_CONTENT;
            ImageView imageView = new ImageView(mFragmentActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
            imageView.setLayoutParams(params);
            // url and code are effectively final, which lets the click listeners below capture
            // them.
            final String url = imgSource.getURL();
            String code = imgSource.getCode();


            // Codes "03" and "01", "02", "04", "05" load the server url, with unknown_cam passed
            // to placeholder and error. Any other code ignores the url and shows unknown_cam only.
            if("03".equals(code)){
                Glide.with(mFragment)
                        .load(url)
                        .placeholder(R.drawable.unknown_cam)
                        .error(R.drawable.unknown_cam)
                        .into(imageView);
                // Every branch installs the same click action, storing this tile's code in VmBind
                // and then posting workflow step 10; only the image source differs between
                // branches.
                imageView.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        vm.setBrandCode(code);
                        vm.workFlowBind.postValue(new WorkFlowBind(10));
                    }
                });
            }else if("01".equals(code) || "02".equals(code) || "04".equals(code) || "05".equals(code)){
                Glide.with(mFragment)
                        .load(url)
                        .placeholder(R.drawable.unknown_cam)
                        .error(R.drawable.unknown_cam)
                        .into(imageView);
                imageView.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        vm.setBrandCode(code);
                        vm.workFlowBind.postValue(new WorkFlowBind(10));
                    }
                });
            }else{
                Glide.with(mFragment)
                        .load(R.drawable.unknown_cam)
                        .into(imageView);
                imageView.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        vm.setBrandCode(code);
                        vm.workFlowBind.postValue(new WorkFlowBind(10));
                    }
                });
            }

            linearLayout.addView(imageView);
            return linearLayout;
    }

    /**
     * Local counterpart of createImage with the same sizing, but the image comes from a bundled
     * drawable chosen by code instead of a URL.
     */
    private View createImageForLocal(int columnCount,ImgSourceForLocal imgSource){

        LinearLayout linearLayout = new LinearLayout(mFragment.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int screenWidth = mFragmentActivity.getWindowManager().getDefaultDisplay().getWidth();

        LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        linearLayout.setLayoutParams(layoutParams);

        linearLayout.setGravity(Gravity.CENTER);
        int w = screenWidth / columnCount;
        int h = LinearLayout.LayoutParams.WRAP_CONTENT;
        ImageView imageView = new ImageView(mFragmentActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        imageView.setLayoutParams(params);
        String code = imgSource.getCode();

        // Codes 01, 05 and 0j each map to their own drawable with unknown_cam as placeholder and
        // error image; any other code shows unknown_cam alone, and every branch stores the code
        // and posts step 10 on tap.
        if("01".equals(code)){
            Glide.with(mFragment)
                    .load(com.pw.sdk.android.ext.R.drawable.ic_indoor)
                    .placeholder(R.drawable.unknown_cam)
                    .error(R.drawable.unknown_cam)
                    .into(imageView);
            imageView.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    vm.setBrandCode(code);
                    vm.workFlowBind.postValue(new WorkFlowBind(10));
                }
            });
        }else if("05".equals(code)){
            Glide.with(mFragment)
                    .load(com.pw.sdk.android.ext.R.drawable.ic_ugohome_ptz_camera)
                    .placeholder(R.drawable.unknown_cam)
                    .error(R.drawable.unknown_cam)
                    .into(imageView);
            imageView.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    vm.setBrandCode(code);
                    vm.workFlowBind.postValue(new WorkFlowBind(10));
                }
            });
        }else if("0j".equals(code)){
            Glide.with(mFragment)
                    .load(com.pw.sdk.android.ext.R.drawable.ic_ugohome_indoor_second_camera)
                    .placeholder(R.drawable.unknown_cam)
                    .error(R.drawable.unknown_cam)
                    .into(imageView);
            imageView.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    vm.setBrandCode(code);
                    vm.workFlowBind.postValue(new WorkFlowBind(10));
                }
            });
        }else{
            Glide.with(mFragment)
                    .load(R.drawable.unknown_cam)
                    .into(imageView);
            imageView.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    vm.setBrandCode(code);
                    vm.workFlowBind.postValue(new WorkFlowBind(10));
                }
            });
        }

        linearLayout.addView(imageView);
        return linearLayout;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Only the local list is laid out here; the server list is laid out later by
        // InitViewHandler once the reply has arrived.
        if(isLocalLoading){
            viewInitForLocal();
        }

    }

    /**
     * Turns the request outcome into either the tile grid or a direct jump in the bind workflow.
     */
    protected class InitViewHandler extends Handler {
        public static final int MSG_REQUEST_SUCCESS = 0x0001;
        public static final int MSG_REQUEST_FAIL = 0x0002;
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Success builds the grid from imgList as filled by onResponse.
                case MSG_REQUEST_SUCCESS:
                    viewInit();
                    break;
                // Failure, and any unexpected message below, skips the picker: brand code "-1" is
                // stored and step 10 posted, the same step a tile tap posts.
                case MSG_REQUEST_FAIL:
                    vm.setBrandCode("-1");
                    vm.workFlowBind.postValue(new WorkFlowBind(10));
                    break;
               default:
                   vm.setBrandCode("-1");
                   vm.workFlowBind.postValue(new WorkFlowBind(10));
            }
            LogUtil.info("[handleMessage] succ");
            // The progress dialog is closed after every message, success or failure.
            DialogProgressModal.getInstance().close();
        }
    }

    /**
     * One server entry: name is the JSON key, URL and code come from its object, and imgName is
     * derived from both in onResponse.
     */
    private class ImgSource{
        private String name;
        private String URL;
        private String code;
        private String imgName;

        public ImgSource() {
        }

        public ImgSource(String name, String URL, String code) {
            this.name = name;
            this.URL = URL;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getImgName() {
            return imgName;
        }

        public String getName() {
            return name;
        }

        public String getURL() {
            return URL;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setImgName(String imgName) {
            this.imgName = imgName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        @Override
        public String toString() {
            return "ImgSource{" +
                    "name='" + name + '\'' +
                    ", URL='" + URL + '\'' +
                    ", code='" + code + '\'' +
                    ", imgName='" + imgName + '\'' +
                    '}';
        }
    }

    /**
     * One fixed local entry; its code alone picks the drawable in createImageForLocal and the code
     * a tap stores.
     */
    private class ImgSourceForLocal{
        private String name;

        private String code;

        public ImgSourceForLocal() {
        }

        public ImgSourceForLocal(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }



        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }



        @Override
        public String toString() {
            return "ImgSource{" +
                    "name='" + name + '\'' +
                    ", code='" + code + '\'' +
                    '}';
        }

    }

};
