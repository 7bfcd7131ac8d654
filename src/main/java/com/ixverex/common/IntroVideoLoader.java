/*
 * Resolves a VideoSource to a playable stream Uri on a background thread and then plays it in the
 * activity's videoView. doInBackground calls resolveUri, which publishes status updates as it
 * goes. For a playlist it first reads a JSON feed to find the latest video id. It then requests
 * the video info, parses the URL-encoded reply into a map, and builds a download URL from its
 * token. onPostExecute, on the UI thread, sets the URI, the listeners and a media controller, and
 * starts playback. A null Uri or any exception there is logged and shown in a dialog whose OK
 * finishes the activity. isCancelled is checked between steps so that a cancelled task stops
 * early.
 */
package com.ixverex.common;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.MediaController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class IntroVideoLoader extends AsyncTask<VideoSource, ProgressUpdate, Uri> {
    
	/**
	 * Package-visible so that the dialog and video listeners, which keep a reference to this
	 * loader, can finish or update the same activity.
	 */
	final IntroVideoActivity activity;
	/**
	 * Read before the error dialog is built in onPostExecute; while it is false, a failure there
	 * shows the dialog.
	 */
	private boolean errorDialogShown = false;
	
	
	IntroVideoLoader(IntroVideoActivity activity) {
		this.activity = activity;
	}
	

	
    
    // Finds youtube video id from JSON returned by Google Data API
    private String fetchPlaylistVideoId(PlaylistRequest playlistRequest) throws IOException {
    	
    	// Stays null when the task is cancelled, when no alternate link is found, or when a caught
    	// exception occurs; resolveUri turns a null into a null Uri.
    	String result = null;
    	HttpClient httpclient = new DefaultHttpClient();
		
    	// Prepare a request object
		HttpGet httpget = new HttpGet("http://gdata.youtube.com/feeds/api/playlists/"+playlistRequest.getVideoId()+"?v=2&max-results=50&alt=json"); 
		
		if(!isCancelled()) {
			// Execute the request
			HttpResponse response = httpclient.execute(httpget);
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			// Only reading and parsing are inside this try; an IOException from execute propagates
			// out of the method and is logged by resolveUri's catch.
			try {
				// Get hold of the response entity
				response.getEntity().writeTo(content);
				
				// Parse response into object
	            JSONObject jsonResponse;
				// The body is decoded as UTF-8 whatever the response declares.
				jsonResponse = new JSONObject(content.toString("UTF-8"));
				jsonResponse = jsonResponse.getJSONObject("feed");
	            JSONArray videos = jsonResponse.getJSONArray("entry"), linkObject;
	            // An empty entry array gives videoCount 0, so index -1 is requested; the resulting
	            // JSONException is caught below and the method returns null.
	            int videoCount = videos.length();
	            
	            // Takes the links of the last entry in the list
	            JSONObject currentEntry = videos.getJSONObject(videoCount-1);
	            linkObject = currentEntry.getJSONArray("link");
	            for (int entryI = 0; entryI < linkObject.length(); entryI++) {
	                JSONObject internalObject = linkObject.getJSONObject(entryI);
	                // The null default lets links without a rel attribute be skipped rather than
	                // compared.
	                String rel = internalObject.optString("rel", null);
	                if (rel != null && rel.equals("alternate")) {
	                    // An href whose query is v=abc&x=1 yields "abc"; only the first alternate
	                    // link is used.
	                    Uri uri = Uri.parse(internalObject.optString("href", null));
	                    result = uri.getQueryParameter("v"); // youtube video Id
	                    break;
	                }
	            }
	            
			} catch (IllegalStateException e) {
				// The failures are logged at info level and swallowed, so each of them simply
				// leaves result null.
				Log.i(getClass().getSimpleName(), "Error retrieving content from YouTube", e);
			} catch (IOException e) {
				Log.i(getClass().getSimpleName(), "Error retrieving content from YouTube", e);
			} catch (JSONException e) {
				Log.i(getClass().getSimpleName(), "Error retrieving content from YouTube", e);
			}
		}
		return result;
	}
    
    /**
     * Returns null when the task is cancelled, when the playlist lookup fails, or when any
     * exception occurs before res is built; otherwise it returns the Uri of the get_video URL.
     */
    private Uri resolveUri(VideoSource... sources) {
    	Uri url = null;
    	if(!isCancelled()) {
    	
	        String res = null;
	        try {
	        	
	        	// Each update is delivered to onProgressUpdate on the UI thread, which shows its
	        	// status text in the activity.
	        	publishProgress(new ProgressUpdate(activity, activity.detectStatus));
	        	
	        	WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
	        	TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
	        	// The connection type is looked up but does not change the request
	        	if(wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo() != null
	        			&& wifiManager.getConnectionInfo().getIpAddress() != 0
	        			|| telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS && telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED) {
	        	}
	        	
	        	// Handles YouTube Playlist IDs
	            String videoId = null;
	            // Only sources[0] is used. A playlist whose latest video can't be found gives a null
	            // Uri; any other subtype leaves videoId null, which is appended as the text "null".
	            if(sources[0] instanceof PlaylistRequest) {
	            	publishProgress(new ProgressUpdate(activity, activity.playlistStatus));
	            	
		            // An IOException thrown while executing the playlist request ends up in the
		            // catch below, which also yields a null Uri.
		            videoId = fetchPlaylistVideoId((PlaylistRequest) sources[0]);
		            if (videoId == null) {
		            	return null;
		            }
	            } else if(sources[0] instanceof DirectVideoSource) {
	            	videoId = sources[0].getVideoId();
	            }
	            
	            // Retrieve and parse video webpage content
	            publishProgress(new ProgressUpdate(activity, activity.tokenStatus));
	
			    // With id "abc" this is "&video_id=abc"; after the "?" in infourl it leaves an
			    // empty first parameter.
			    String urlParameterString = "&video_id="+videoId;
			    
			    // check to see if connection has been cancelled
			    if(!isCancelled()) {
				    
				    // get video information from youtube
				    HttpClient c = new DefaultHttpClient();
				    String infourl = "http://www.youtube.com/get_video_info?"+urlParameterString;
				    // This runs on the worker thread, so the blocking request does not stall the
				    // UI.
				    HttpResponse resp = c.execute(new HttpGet(infourl));
				    ByteArrayOutputStream baos = new ByteArrayOutputStream();
				    resp.getEntity().writeTo(baos);
				    
				    // parse parameters returned from request
				    String htmlPage = baos.toString("UTF-8");
				    // The reply is split into name=value pairs; a piece with no "=" is skipped, a
				    // value containing "=" keeps only the part before the second "=", and a
				    // repeated name keeps its last value.
				    String[] array = htmlPage.split("&");
				    Map<String, String> argMap = new HashMap<String,String>();
				    for (int i = 0; i < array.length; i++) {
				        String[] parameterMap =array[i].split("=");
				        if (parameterMap != null && parameterMap.length >= 2) {
				        	// Values are URL-decoded here, so the token is encoded again when it
				        	// is appended to the download URL.
				        	argMap.put(parameterMap[0], URLDecoder.decode(parameterMap[1]));
				        }
				    }
				
				    // creates a url for downloading the video
				    res= "http://www.youtube.com/" + "get_video?video_id="
				            + videoId + "&t="
				            + URLEncoder.encode(argMap.get("token"));
				    
				    // A cancellation that happens during the request returns null here, even
				    // though res has already been built.
				    if(isCancelled()) {
				    	return null;
				    }
						
				    // fmt is fixed, so the comparison below takes the first branch and publishes
				    // lowBandStatus.
				    String fmt = "17";
				    	
				    if("17".equals(fmt)) {
				    	publishProgress(new ProgressUpdate(activity, activity.lowBandStatus));
				    } else {
				    	publishProgress(new ProgressUpdate(activity, activity.highBandStatus));
				    }
			    }
			    
	        } catch (Exception e) {
	            // Any exception is logged and swallowed; res keeps what it held, so a failure
	            // before it is built leaves the Uri null.
	            Log.e(getClass().getSimpleName(), "Error occurred while retrieving information from YouTube.", e);
	        }
	        // A null res makes url null, and onPostExecute turns that into the error dialog.
	        if(res != null) {
	        	Log.i("Youtube url", res);
	        	url = Uri.parse(res);
	        }
    	}

        return url;
    }
	
	@Override
	protected final Uri doInBackground(VideoSource... params) {
		// Runs on the worker thread; the returned Uri is passed to onPostExecute on the UI thread.
		return resolveUri(params);
	}
	
	@Override
	protected final void onPostExecute(Uri url) {
		super.onPostExecute(url);
		try {
			if(!isCancelled()) {
				
				if (url == null) {
					// Throwing here routes a null result into the catch below, so it gets the same
					// error dialog as a playback failure.
					throw new RuntimeException("Invalid NULL Url.");
				}
				activity.videoView.setVideoURI(url);
				// Cancellation is rechecked between setup steps so that a task cancelled during
				// setup stops configuring the view.
				if(!isCancelled()) {
					// When playback ends, this listener finishes the activity unless the task was
					// cancelled.
					activity.videoView.setOnCompletionListener(new VideoCompletionListener(this));
					if(!isCancelled()) {
						MediaController mediaController = new MediaController(activity);
						activity.videoView.setMediaController(mediaController);
						// A timeout of 0 keeps the controller visible until it is hidden.
						mediaController.show(0);
						activity.videoView.setKeepScreenOn(true);
						// Once the video is prepared, this listener hides the progress bar and the
						// status view.
						activity.videoView.setOnPreparedListener(new VideoPreparedListener(this));
						if(!isCancelled()) {
							activity.videoView.requestFocus();
							activity.videoView.start();
						}
					}
				}
			}
		} catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error playing video!", e);
            if(!errorDialogShown) {
            	// The dialog is not cancelable, so it can only be dismissed with OK, and that
            	// finishes the activity.
            	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            	builder.setTitle(activity.errorTitle);
            	builder.setCancelable(false);
            	builder.setMessage(activity.errorMessage);
            	builder.setPositiveButton(activity.getResources().getString(android.R.string.ok), new ErrorDialogClickListener(this));
            	builder.create().show();
            }
		}
	}
	
	@Override
	protected final void onProgressUpdate(ProgressUpdate... values) {
		super.onProgressUpdate(values);
		// Only values[0] is used; each publishProgress call in this class passes a single update.
		activity.setStatus(values[0].status);
	}
	

}
