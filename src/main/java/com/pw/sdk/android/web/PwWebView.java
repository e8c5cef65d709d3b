/*
 * Wraps one WebView that fills this FrameLayout, turns on JavaScript, and forwards WebView and
 * WebChromeClient callbacks to an optional PwWebViewClient listener, passing this wrapper rather
 * than the inner WebView. SSL errors are decided here: the page certificate is converted to X509
 * and checked against server.cert from the assets, then resolveSslErr proceeds or the handler is
 * cancelled. Intercepted requests matching a fixed gateway URL prefix open a fixed mobile page
 * when isAliPayInstall finds no handler. loadUrl, postUrl and reloadUrl delegate to the inner
 * WebView.
 */
package com.pw.sdk.android.web;

import common.debug.log.core.DebugLogger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class PwWebView extends FrameLayout {

    private static final String TAG = "PwWebView";

    /**
     * Kept from the constructor so the intercept Runnable can call startActivity with it.
     */
    private final Context mContext;

    public PwWebView(@NonNull Context context) {
        this(context, null);
    }

    public PwWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here, and mContext is assigned before init so that later
     * callbacks find it set.
     */
    public PwWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs, defStyleAttr);
    }

    /**
     * Created once in init and never replaced, so every delegating method relies on a constructor
     * having run init.
     */
    private WebView vWebView;

    // 公开一个listener 通知外部
    public interface PwWebViewClient {
        void onProgressChanged(PwWebView pwWebView, int newProgress);
        /**
         * Under the WebChromeClient contract, returning true means the listener now owns
         * filePathCallback and must deliver a result to it.
         */
        boolean onShowFileChooser(PwWebView pwWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
        void onPageFinished(PwWebView pwWebView, String url);
        void onReceivedError(PwWebView pwWebView, WebResourceRequest request, WebResourceError error);
        /**
         * The listener receives the handler, but the wrapper still decides proceed or cancel after
         * this call returns.
         */
        void onReceivedSslError(PwWebView pwWebView, SslErrorHandler handler, SslError error);
        /**
         * Returning true stops the WebView from loading url itself.
         */
        boolean shouldOverrideUrlLoading(PwWebView pwWebView, String url);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        vWebView = new WebView(context);
        addView(vWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = vWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        vWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The listener is read when each callback fires, so calling setPwWebViewClient
                // after construction still takes effect.
                if (mPwWebViewClient != null) {
                    mPwWebViewClient.onProgressChanged(PwWebView.this, newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mPwWebViewClient != null) {
                    return mPwWebViewClient.onShowFileChooser(PwWebView.this, filePathCallback, fileChooserParams);
                }
                // False tells the WebView that no chooser is shown.
                return false;
            }
        });

        vWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mPwWebViewClient != null) {
                    mPwWebViewClient.onPageFinished(PwWebView.this, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (mPwWebViewClient != null) {
                    mPwWebViewClient.onReceivedError(PwWebView.this, request, error);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The listener is told first, yet it cannot change the outcome, because the trust
                // check below runs whatever it did.
                if (mPwWebViewClient != null) {
                    mPwWebViewClient.onReceivedSslError(PwWebView.this, handler, error);
                }

                // https单向认证客户端证书验证
                if (isServerCertTrusted(error)) {
                    // A pass leads to resolveSslErr, which opens server.cert again before deciding
                    // whether to proceed.
                    resolveSslErr(handler, view.getUrl());
                } else {
                    handler.cancel();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
                // The WebView calls shouldInterceptRequest off the UI thread, so the check is
                // posted to this view's UI thread before view.getUrl and startActivity are used.
                // The request itself is never changed.
                post(new Runnable() {

                    @Override
                    public void run() {

                        if (view == null) {
                            return;
                        }
                        String url = request.getUrl().toString();

                        Log.i("PwLog", "setWebViewClient shouldInterceptRequest -> WebView:" + view.getUrl() + ",url:" + url);

                        Log.i("PwLog", "shouldInterceptRequest: old intercept");

                        // This is a substring match, so any URL containing this prefix triggers
                        // it, whatever app_id or parameters follow.
                        if (url.contains("https://openapi.alipay.com/gateway.do?alipay_sdk=alipay-sdk-PHP-4.11.14.ALL&app_id=")) {
                            Log.d("PwWebView", "run: enter  install alipy ");
                            // Nothing happens when a handler exists. The page is opened only when
                            // isAliPayInstall returns false.
                            if (!isAliPayInstall(mContext)) {
                                Log.d("PwWebView", "shouldInterceptRequest: uri  " + "https://mobile.alipay.com/index.htm");
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri contentUrl = Uri.parse("https://mobile.alipay.com/index.htm");
                                intent.setData(contentUrl);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
                // The default implementation returns null, so the WebView fetches the resource
                // normally.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mPwWebViewClient != null) {
                    return mPwWebViewClient.shouldOverrideUrlLoading(PwWebView.this, url);
                }
                // False lets the WebView load the URL itself.
                return false;
            }
        });
    }

    /**
     * 检查支付宝是否安装
     * @return true 已安装
     */
    public static boolean isAliPayInstall(Context context) {
        Uri alipayUri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, alipayUri);
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        // resolveActivity returns null when no activity handles the alipays URI, which gives
        // false. A missing PackageManager also gives false.
        ComponentName componentName = intent.resolveActivity(packageManager);
        Log.d("PwWebView", "shouldOverrideUrlLoading: return" + (componentName != null));
        return componentName != null;
    }

    /**
     * The view is detached from this layout first, then loading stops, JavaScript is disabled and
     * history cleared before destroy. vWebView keeps pointing at the destroyed WebView.
     */
    public void destroy() {
        DebugLogger.info("[PwWebView]destroy() called");
        removeView(vWebView);
        vWebView.stopLoading();
        vWebView.getSettings().setJavaScriptEnabled(false);
        vWebView.clearHistory();
        vWebView.removeAllViews();
        vWebView.destroy();
    }

    public void loadUrl(String url) {
        vWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        vWebView.loadUrl(url, additionalHttpHeaders);
    }

    public void postUrl(String url, byte[] postData) {
        vWebView.postUrl(url, postData);
    }

    public void reloadUrl() {// 刷新
        // The cache mode stays on the settings, so later loadUrl calls also skip the cache, not
        // only this reload.
        vWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        vWebView.clearHistory();
        // True also deletes the disk cache files, not just the memory cache.
        vWebView.clearCache(true);
        vWebView.reload();
    }

    /**
     * Stays null until setPwWebViewClient is called. Every callback checks for null, and the
     * fallback results are false.
     */
    private PwWebViewClient mPwWebViewClient;

    public void setPwWebViewClient(PwWebViewClient pwWebViewClient) {
        this.mPwWebViewClient = pwWebViewClient;
    }

    /**
     * 将证书载入信任库，并为OkHttp客户端配置对应的SSL
     */
    private OkHttpClient.Builder setCertificates(OkHttpClient.Builder client, InputStream... certificates) {
        // Each stream becomes a trust entry under the aliases 0, 1, 2 and so on. Any exception is
        // printed and the builder is returned without the SSL settings.
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // This asks for the BC provider. If it is missing, getInstance throws and the catch
            // below returns the builder unchanged.
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Exactly one X509TrustManager is required; any other result throws and ends in the
            // catch.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)){
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            // The socket factory is set on the builder, and the returned builder carries it. The
            // client built here is not kept.
            client.sslSocketFactory(sslContext.getSocketFactory(), trustManager).build();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the streams again, covering those that the loop never reached when an
            // exception cut it short.
            for (InputStream certificate : certificates) {
                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
        // The same builder is returned on success and on failure, so a non-null input never gives
        // null.
        return client;
    }

    // 用打包的服务端证书校验当前页面的证书
    private boolean isServerCertTrusted(SslError error) {
        // A null error gives false, and onReceivedSslError then cancels the load.
        if (error == null) {
            return false;
        }
        InputStream in = null;
        try {
            X509Certificate serverCert = toX509Certificate(error.getCertificate());
            if (serverCert == null) {
                return false;
            }
            in = getContext().getAssets().open("server.cert");
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            // The bundled certificate becomes the only trust anchor, under alias 0.
            keyStore.setCertificateEntry("0", certificateFactory.generateCertificate(in));
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                // checkServerTrusted gets a one-certificate chain, with authType taken from the
                // key algorithm, for example RSA for an RSA key. It throws when the chain does not
                // anchor to server.cert, and the catch turns that into false.
                if (trustManager instanceof X509TrustManager) {
                    ((X509TrustManager) trustManager).checkServerTrusted(new X509Certificate[]{serverCert},
                            serverCert.getPublicKey().getAlgorithm());
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only when the factory yields no X509TrustManager.
        return false;
    }

    /**
     * From Android Q on, the certificate comes straight from SslCertificate. Earlier versions
     * rebuild it from the x509-certificate bytes in its saved-state Bundle, and missing bytes give
     * null.
     */
    private X509Certificate toX509Certificate(SslCertificate sslCertificate) throws Exception {
        if (sslCertificate == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return sslCertificate.getX509Certificate();
        }
        Bundle bundle = SslCertificate.saveState(sslCertificate);
        byte[] bytes = bundle == null ? null : bundle.getByteArray("x509-certificate");
        if (bytes == null) {
            return null;
        }
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(bytes));
    }

    // 读取服务端证书，读取成功则继续加载
    private void resolveSslErr(SslErrorHandler handler, String url) {
        // setCertificates catches its own errors, so client stays null only when opening the asset
        // throws IOException. If the asset opens, the handler proceeds.
        OkHttpClient.Builder client = null;
        try {
            client = setCertificates(new OkHttpClient.Builder(),
                    getContext().getAssets().open("server.cert"));
        } catch (IOException e) {

        }

        if (client != null) {
            handler.proceed();
        } else {
            // In this branch the handler gets neither proceed nor cancel.
            DebugLogger.error("resolveSslErr(" + url + ") fail.");
        }
    }
}
