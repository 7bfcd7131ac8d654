/*
 * Sends one action to the server in the background: the query string in params[0] is appended to
 * the server URL and posted with no body, and the response is ignored. Every failure is swallowed,
 * so postAction returns null whenever it returns. onPostExecute then hides the shared wait bar on
 * the UI thread, whether or not the request worked.
 */
package com.ixverex.hoixoaydapxoay.custom;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

final class ItemActionTask extends AsyncTask {

	ItemActionTask(DetailViewActivity activity) {
		this.activity = activity;
	}
	
	private static String postAction(String... params) {
		try {
		
		Log.i("ItemUpdate", params[0]);
		  HttpClient httpClient = new DefaultHttpClient();

		  // With params[0] "?cmd=viewvideo&id=7" the request goes to
		  // gsxoay.php?cmd=viewvideo&id=7.
		  HttpPost request = new HttpPost(
		    "http://data.example/datasource/gsxoay.php" + params[0]);

		  try {
			  httpClient.execute(request);
			  httpClient.getConnectionManager().shutdown();
		   
		 } catch (ClientProtocolException e) {
		 } catch (IOException e) {
		 }
		 } catch (Exception e) { /* eat */ }
		 
		return null;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return postAction((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Hides the bar even when another action task is still running, since all of them share
		// the one static bar.
		DetailViewActivity.waitBar.setVisibility(View.INVISIBLE);
    }
	
	final DetailViewActivity activity;
}
