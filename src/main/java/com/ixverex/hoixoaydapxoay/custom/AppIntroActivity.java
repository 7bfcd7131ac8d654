/*
 * Shows the app's introduction: a fixed Vietnamese HTML description of the show rendered in a
 * WebView, below the custom title bar and with an ad banner added. The main layout is set first
 * only so the custom title can be installed and titled; the content is then replaced by the web
 * view layout while the title bar remains. Each resume hides the refresh button in the title bar,
 * since this screen has nothing to refresh.
 */
package com.ixverex.hoixoaydapxoay.custom;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.ads.AdView;
import com.ixverex.common.AdUtils;
import com.ixverex.hoixoaydapxoay.R;

public class AppIntroActivity extends Activity {

	private AdView adView;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        
        // Same order as in androidApp: request the feature before the first setContentView, set
        // the title layout after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        
        // The title text lives in the title layout, so it is still found and kept after the
        // content below is replaced.
        TextView titleView = (TextView) this.findViewById(R.id.title);
        Resources res = this.getResources();
        titleView.setText(res.getString(R.string.view_title_ranstory));
        
        // Replaces only the content area; the custom title stays, so R.id.webview must come from
        // the web_view layout.
        setContentView(R.layout.web_view);
        
        AdUtils.addAdBanner(this);
        
        WebView webView =  (WebView) this.findViewById(R.id.webview);
        
        // Draws the scrollbars over the page content, so they take no width from the text.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        
        // The client's shouldOverrideUrlLoading returns false, so tapped links load inside this
        // WebView instead of starting another app.
        webView.setWebViewClient(new AppIntroWebViewClient(this));
        
        // The meta tag declares UTF-8, matching the encoding passed to loadDataWithBaseURL, which,
        // unlike loadData, takes the accented text as it is.
        String summary = "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /> <html><head></head><body>" +
        "<div style=\"padding:5px; text-align: justify;\">" +
        		"Hỏi xoáy đáp xoay là 1 chuyên mục rất thú vị trong chương trình Thư giãn cuối tuần của VTV3, " +
        		"Cực kỳ bổ ích nhưng lại rất hài hước và dí dỏm, tuy chỉ xoay quanh các câu hỏi-đáp nhưng không hề nhàm chán chút nào. " +
        		"Đặc biệt gần đây chương trình này hầu như ai cũng biết, ban biên tập cũng tạo cho chương trình những nét riêng rất hay, " +
        		"cụ thể là cá tính của MC lẫn vị Giáo sư đều trở nên rất đặc trưng và buồn cười: một giáo sư uyên bác nhưng thích chém gió và thích đá đểu" +
        		" MC có thêm bệnh lan man lạc đề, còn MC thì hơi khuôn phép - dễ bị chọc quê, dễ cáu, không bì được với giáo sư về khoản chém gió và đá đểu " +
        		"nhưng vẫn cứ thích gân cổ lên.<br/><br/>Chúc bạn có những phút giây thư giãn sảng khoái và bổ ích cùng Hỏi xoáy đáp xoay!</div></body><html>";
        
        // A null base URL gives the page no origin, and the null history URL leaves nothing for
        // back navigation in the view.
        webView.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {

		super.onResume();
		
		// The button sits in the title bar; hiding it on every resume keeps it hidden when the
		// user returns to this screen.
		ImageButton refreshButton = (ImageButton) this.findViewById(R.id.btnRefresh);
		refreshButton.setVisibility(View.INVISIBLE);
	}
}
