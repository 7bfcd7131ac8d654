/*
 * Refreshes the current video's details from the server. In the background, loadItem posts form
 * fields cmd=getitemvideo and the video id, then reads the whole reply as text. On the UI thread,
 * onPostExecute parses it into Video objects, copies the first one's counts, title and link onto
 * the cached video in Tab2Activity.videos, and saves that through the database adapter. Every
 * outcome (no reply, an empty list, or an exception) ends by posting the activity's
 * updateRunnable, so the screen always shows at least the cached data.
 */
package com.ixverex.hoixoaydapxoay.custom;

import android.os.AsyncTask;
import android.util.Log;

import com.ixverex.common.GlobalState;
import com.ixverex.common.database.DatabaseFactory;
import com.ixverex.common.xml.XmlParser;
import com.ixverex.common.xml.XmlParsers;
import com.ixverex.hoixoaydapxoay.tab.Tab2Activity;
import com.ixverex.video.Video;
import com.ixverex.video.VideoDatabaseAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class ItemLoadTask extends AsyncTask {

	ItemLoadTask(DetailViewActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Returns the full response body, or null once any exception is caught.
	 */
	private static String loadItem() {
		try {
		
		  HttpClient httpClient = new DefaultHttpClient();

		  HttpPost request = new HttpPost(
		    "http://data.example/datasource/gsxoay.php");

		  try {
			  
			  // The two fields are form-encoded as the body; video id 12 gives
			  // "cmd=getitemvideo&id=12".
			  List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
		      nvps.add(new BasicNameValuePair("cmd", "getitemvideo"));
		      // The shared list is read here on the background thread.
		      Video currentVideo = Tab2Activity.videos.get(GlobalState.currentIndex);
		      nvps.add(new BasicNameValuePair("id", String.valueOf(currentVideo.getId())));
		     
		      request.setEntity(new UrlEncodedFormEntity(nvps));
		      
			  HttpResponse response = httpClient.execute(request);
		
			  // Get the response
			  BufferedReader rd = null;
			  
			  try {			  
			  
				  // InputStreamReader without a charset decodes with the platform default.
				  rd = new BufferedReader(new InputStreamReader(
						  response.getEntity().getContent()));
			  
				  StringBuffer result = new StringBuffer("");
				  String line = "";
				  String lineSep = System.getProperty("line.separator");
				  // Each line gets the system line separator appended, so with "\n" a reply "a"
				  // then "b" becomes "a\nb\n".
				  while ( (line = rd.readLine()) != null ) {
					  result.append(line + lineSep);
				  }
				  // Closed here and again in finally; a second close of a BufferedReader has no
				  // effect.
				  rd.close();
				  return result.toString();
				  
			  } finally {
				  if (rd != null) {
					  try {
						  rd.close();
					  } catch (IOException e) {
						  e.printStackTrace();
					  }
				  }
			  }
			  
		 } catch (ClientProtocolException e) {
		 } catch (IOException e) {
		 }
		 } catch (Exception e) { /* eat */ }
		 // Reached only after a caught exception, since the success path returns inside the try.
		 return null;
		}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return loadItem();
	}

	@Override
	protected final void onPostExecute(Object result) {

		String res = (String) result;
		
		// Null covers every failure in loadItem; the updater then shows the cached video as it is.
		if (res == null) {
			
			Log.i("data error", "Load item error");
			activity.handler.post(activity.updateRunnable);
			
		} else {

			try {

				XmlParser parser = XmlParsers.create();
				
				items = (List) parser.parse(res).getResult();
				
				// Only the first parsed item is used; an empty list leaves the cached video
				// unchanged.
				if (items.size() > 0){
					// process the data
					Video video = (Video) items.get(0);
					
					Video currentVideo = Tab2Activity.videos.get(GlobalState.currentIndex);
					
					currentVideo.setLikeCount(video.getLikeCount());
					currentVideo.setViewCount(video.getViewCount());
					
					currentVideo.setTitle(video.getTitle());
					currentVideo.setLink(video.getLink());
					currentVideo.setQuality(4);
					currentVideo.setView(0);
					
					VideoDatabaseAdapter vidDBAdapter = DatabaseFactory.create(activity, activity);
					// If this save throws, the cached object has already been changed in memory;
					// the catch block still posts the updater.
					vidDBAdapter.update(currentVideo);
					
					Log.i("data", "Load item done");
					
					activity.handler.post(activity.updateRunnable);
				} else {
				
					activity.handler.post(activity.updateRunnable);
				}
				
			} catch (Exception e) {
				// On a parse or database error the updater shows the cached data, as on a failed
				// load.
				e.printStackTrace();
				activity.handler.post(activity.updateRunnable);
			
			}
		}
    }
	
	private List items;
	final DetailViewActivity activity;
}
