package com.talmevex.android.trophy.activities.start;

import com.talmevex.android.trophy.activities.WebViewActivity;

/**
 * 快速体验的网页: 体验申请成功后打开, extras "title", "url" 同 WebViewActivity
 */
public class ExperienceWebViewActivity extends WebViewActivity {
}
