/*
 * Shows the privacy policy page in a WebView inside a centred dialog, with a progress bar that is
 * visible while a page loads. Each of the two buttons reports its choice to an optional listener
 * and then dismisses the dialog. The dialog takes 90% of the screen width and 60% of its height,
 * and a tap outside does not close it. The WebView is destroyed in onDestroyView.
 */
package com.quanolin.widget.dialogfragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.v.magicmotion.R;
import com.quanolin.skin.SkinHelper;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.WebUrls;
import com.quanolin.widget.autofittext.AutofitTextView;

/**
 * Privacy Policy Dialog
 * 隐私提示框
 */
@SuppressLint("ValidFragment")
public class PrivacyPolicyDialog extends BaseBottomSheetDialog {

    private WebView webView;
    private AutofitTextView agreeButton;
    private AutofitTextView disagreeButton;
    private ProgressBar progressBar;

    private PolicyChoiceListener choiceListener;


    private void bindClickListeners() {
        // Both buttons go through ViewClickThrottle rather than a plain click listener, and the
        // handlers are passed in as method references.
        ViewClickThrottle.setDefaultThrottledClick(agreeButton,this::onAgreeClicked);
        ViewClickThrottle.setDefaultThrottledClick(disagreeButton,this::onDisagreeClicked);
    }

    /**
     * The listener is told before dismiss(); with no listener set, the dialog only closes.
     */
    private void onAgreeClicked(View view) {
        if (choiceListener != null) {
            choiceListener.onAgree();
        }
        dismiss();
    }

    private void onDisagreeClicked(View view) {
        if (choiceListener != null) {
            choiceListener.onDisagree();
        }
        dismiss();
    }

    /**
     * A choice is reported only if this is set before a button is pressed.
     */
    public void setChoiceListener(PolicyChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where the view is torn down before onInitView has
        // assigned the WebView.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pp;
    }

    @Override
    public void onInitView(View contentView) {
        progressBar = contentView.findViewById(R.id.progressBar);
        agreeButton = contentView.findViewById(R.id.agree);
        // The agree button takes the skin's primary colour as its background, while the disagree
        // button gets the default drawable.
        agreeButton.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, SkinHelper.getPrimaryColor()));
        disagreeButton = contentView.findViewById(R.id.agree_not);
        disagreeButton.setBackground(DrawableUtils.createDefaultDrawable());
        // A minimum size of 2 lets the autofit text shrink a long label a long way so it fits the
        // button.
        agreeButton.setMinTextSize(2);
        disagreeButton.setMinTextSize(2);
        webView = contentView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);// 获取页面支持js
        // The progress bar is switched on each page start and off on each finish, so navigations
        // inside the WebView show it again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        // The load starts only after the client is installed, so the first onPageStarted reaches
        // it.
        webView.loadUrl(WebUrls.getPrivacyPolicyUrl());
        bindClickListeners();
    }

    @Override

    public int getHeight() {
        // For example, a 2000 px tall screen gives 1200; the cast truncates any fraction.
        return (int) (ScreenUtils.getScreenHeight() * 0.6);
    }


    @Override
    public int getWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.9);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }


    public interface PolicyChoiceListener {
        void onDisagree();

        void onAgree();
    }


}
