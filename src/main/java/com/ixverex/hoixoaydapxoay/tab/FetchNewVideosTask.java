/*
 * Downloads, on a background thread, the list of videos newer than the last one seen, and merges
 * it into the shared video list and the local database. doInBackground posts a form to the server
 * carrying the id stored in the "XOAYXOAY_SETTING" preferences. onPostExecute parses the XML
 * reply, saves the first video's id for the next request, inserts each video into the database and
 * prepends it to Tab2Activity.videos. Every path through onPostExecute ends by posting the owner's
 * refreshRunnable to its handler, which clears the owner's loading flag.
 */
package com.ixverex.hoixoaydapxoay.tab;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.ixverex.common.database.DatabaseFactory;
import com.ixverex.common.xml.XmlParsers;
import com.ixverex.video.Video;
import com.ixverex.video.VideoDatabaseAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class FetchNewVideosTask extends AsyncTask {
	final Tab1Activity owner;
	
	FetchNewVideosTask(Tab1Activity owner) {
		this.owner = owner;
	}

	private List videos;	

	/**
	 * Returns the whole response body, with each line followed by the platform line separator, or
	 * null if building the request, executing it or reading the reply throws.
	 */
	private String fetchVideoList() {
	    String result = null;
	
	    try {
	        DefaultHttpClient httpClient = new DefaultHttpClient();
	        HttpPost httpPost = new HttpPost("http://data.sampleapps.example/datasource/gsxoay.php");
	        try {
	            List params = new ArrayList(2);
	            params.add(new BasicNameValuePair("cmd", "getnewvideo"));
	            SharedPreferences prefs = owner.getSharedPreferences("XOAYXOAY_SETTING", Context.MODE_PRIVATE);
	            // Defaults to 0 when no video id has been stored yet, that is, before the first
	            // successful fetch with results.
	            int id = prefs.getInt("index", 0);
	            params.add(new BasicNameValuePair("id", String.valueOf(id)));
	            httpPost.setEntity(new UrlEncodedFormEntity(params));
	            HttpResponse response = httpClient.execute(httpPost);
	            BufferedReader reader = null;
	            try {
	                reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
	                StringBuffer sb = new StringBuffer("");
	                String line = "";
	                String NL = System.getProperty("line.separator");
	                while ((line = reader.readLine()) != null) {
	                   sb.append(line + NL);
	                }
	                reader.close();
	                 
	                result = sb.toString();
	            } finally {
	               if (reader != null) {
	                 try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
	               }
	            }            
	        } catch (ClientProtocolException e) {
	        } catch (IOException e) {
	        }
	    } catch (Exception e) {
	    }
	
	    return result;
	}

    @Override
    protected final Object doInBackground(final Object... params) {
        // Runs off the main thread; the arguments given to execute are ignored.
        return fetchVideoList();
    }

    @Override
    protected final void onPostExecute(final Object text) {
        // A null result means the request failed; the refresh is still posted so the loading flag
        // and the refresh button are reset.
        if (text == null) {
        	owner.handler.post(owner.refreshRunnable);
            return;
        }
        
        //parse XML and convert to array of videos
        try {
            this.videos = (List) XmlParsers.create().parse((String)text).getResult();
            //if we got at least one video then we have some news
            if (this.videos.size() > 0) {
            	// ReloadRunnable redraws the latest thumbnail for this state, now taken from the
            	// updated shared list.
            	owner.loadState = Tab1Activity.LOAD_REFRESH_THUMBNAIL;
            	Video item = (Video)videos.get(0);
            	
            	//remember the newest video id for the next request
            	SharedPreferences.Editor editor = owner.getSharedPreferences("XOAYXOAY_SETTING", Context.MODE_PRIVATE).edit();
            	editor.putInt("index", item.getId());
            	editor.commit();

            	//cache downloaded video from older => newer
            	VideoDatabaseAdapter mDbAdapter = DatabaseFactory.create(owner, owner);
            	// Walking backwards and inserting each video at index 0 keeps the server's order
            	// at the head of the list: for a reply [C, B, A], A is added first, then B before
            	// it, then C, giving [C, B, A, older...].
            	for(int i=videos.size()-1; i >= 0; i--) {
            		item = (Video) videos.get(i);
            		//save downloaded link into database
    				mDbAdapter.insert(item);
    		        // VideoListAdapter applies the quality value as the visibility of the
    		        // new-video icon, and 0 is View.VISIBLE, so fetched videos show that icon.
    		        item.setQuality(0);//update quality flag for display
            		//load cached list to UI
            		if(Tab2Activity.videos == null) {
            			Tab2Activity.videos = new ArrayList<Video>();
            		}
            		Tab2Activity.videos.add(0, item);	//reverse add to cache
            	}
            	Log.i("data", "Load list done");
            	
	            //notify changes
            	owner.handler.post(owner.refreshRunnable);
            }else {
                //notify non-changes
            	owner.handler.post(owner.refreshRunnable);
            }
        } catch (Exception e) {
            // A parse or database failure is only logged; the refresh is still posted so the UI
            // leaves its loading state.
            e.printStackTrace();
            owner.handler.post(owner.refreshRunnable);
        }
	}
}
