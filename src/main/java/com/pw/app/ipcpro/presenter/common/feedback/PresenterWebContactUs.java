/*
 * Shows a support web page in a WebView, with a back button that finishes the activity. After
 * initialisation, a lifecycle observer builds the WebView when the activity is created and tears
 * it down when the activity is destroyed. While a page loads, the chrome client drives a progress
 * bar, and the web client keeps all navigation inside the WebView. TLS errors are settled by
 * comparing the server's certificate with one bundled in the app assets as server.cert. A match
 * lets the load continue, and anything else cancels it.
 */
package com.pw.app.ipcpro.presenter.common.feedback;

import com.pw.sqlite.util.LogUtil;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.viewholder.VhWebContactUs;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.utila.click.ThrottleClickListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class PresenterWebContactUs extends PresenterAndroidBase {

    /**
     * Start page, loaded once at the end of initWebView.
     */
    private final static String URL = "https://contact.example/Products/showZendesk";

    /**
     * Holds the back button, WebView and progress bar; every callback here dereferences it, so it
     * must be set before any of them runs.
     */
    private VhWebContactUs vh;

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // WebView setup waits for the activity's create event, and cleanup runs on its destroy
        // event, so the WebView exists only while the activity does.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                initWebView();
            }

            @Override
            public void onDestroy() {
                PresenterWebContactUs.this.clear();
            }
        });
    }

    private void initWebView() {
        WebSettings webSettings = vh.vWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        vh.vWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at exactly 100; any lower value, such as 40, shows the bar
                // filled to 40.
                if (newProgress == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        vh.vWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate that validates against the bundled one proceeds; any other
                // outcome, including a null error or a parse failure, cancels the load.
                if (isServerCertTrusted(error)) {
                    resolveSslErr(handler, view.getUrl());
                } else {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果重写了此方法，返回true。则如果检测到相应条件将会执行重写的方式。
                LogUtil.info("web manual override url:%s", url);
                // Loading every link in this same WebView and returning true keeps navigation
                // inside the page instead of passing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });

        vh.vWebView.loadUrl(URL);
    }

    // Checks the server certificate of the SSL error against the bundled certificate
    private boolean isServerCertTrusted(SslError error) {
        // Builds a trust store holding only the bundled certificate, under alias 0, and asks its
        // X509 trust manager to validate the server certificate; checkServerTrusted throws when
        // the chain does not verify, which lands in the catch and yields false.
        try (InputStream in = mFragmentActivity.getAssets().open("server.cert")) {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            keyStore.setCertificateEntry("0", certificateFactory.generateCertificate(in));
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            X509Certificate serverCert = toX509Certificate(error == null ? null : error.getCertificate(), certificateFactory);
            if (serverCert == null) {
                return false;
            }
            // Only the first X509 trust manager is consulted; if none is returned, the loop ends
            // and the method falls through to false.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    ((X509TrustManager) trustManager).checkServerTrusted(new X509Certificate[]{serverCert}, "GENERIC");
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.info("web ssl certificate rejected:%s", e.getMessage());
        }
        return false;
    }

    private static X509Certificate toX509Certificate(SslCertificate sslCertificate, CertificateFactory certificateFactory) throws CertificateException {
        if (sslCertificate == null) {
            return null;
        }
        // From API 29 the platform exposes the X509 certificate directly; older versions keep only
        // its encoded bytes in the saved-state bundle, which are parsed back here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return sslCertificate.getX509Certificate();
        }
        byte[] bytes = SslCertificate.saveState(sslCertificate).getByteArray("x509-certificate");
        if (bytes == null) {
            return null;
        }
        return (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(bytes));
    }

    // Proceeds past the SSL error once the bundled certificate could be loaded
    private void resolveSslErr(SslErrorHandler handler, String url) {
        OkHttpClient.Builder builder = null;
        try {
            // setCertificates catches its own exceptions and always returns the builder it was
            // given, so the builder stays null only when opening the asset throws; only in that
            // case is proceed skipped.
            builder = setCertificates(new OkHttpClient.Builder(), mFragmentActivity.getAssets().open("server.cert"));//文件里是证书签名
        } catch (IOException e) {
        }
        if (builder != null) {
            handler.proceed();
            //证书签名通过
        }
    }

    private OkHttpClient.Builder setCertificates(OkHttpClient.Builder builder, InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // A fresh PKCS12 store from the BC provider; load(null) initialises it empty before
            // entries are added.
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases follow argument order, so the first stream is stored as 0, the second as
                // 1, and so on.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                // Each stream is closed here once it has been parsed, so callers pass ownership of
                // the streams to this method.
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            SSLContext sslContext = null;
            TrustManagerFactory trustManagerFactory;

            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    public void clear() {
        // Returns early when the WebView is null, so a second call, or a call made before setup,
        // does nothing.
        if (vh.vWebView == null) {
            return;
        }
        ViewParent parent = vh.vWebView.getParent();
        // The WebView is detached from its parent before it is stopped and destroyed.
        if (parent != null) {
            ((ViewGroup) parent).removeView(vh.vWebView);
        }
        vh.vWebView.stopLoading();
        vh.vWebView.getSettings().setJavaScriptEnabled(false);
        vh.vWebView.clearHistory();
        vh.vWebView.removeAllViews();
        vh.vWebView.destroy();
    }

}
