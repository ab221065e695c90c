/*
 * Plays one video and shows its details fetched from the server. onCreate takes the video path
 * from the videourl preference written by VideoList and starts playback straight away. FillValues
 * then posts the VURL intent extra through Volley, and on a Success status loadIntoListView fills
 * the five text views from the reply. Finished playback, or a playback error whose listener
 * returns false, sends the user back to VideoList.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlay extends AppCompatActivity {

    TextView txtvideotitle,txttopicname,txtdescription,txtsubjectname,txtcoursetitle;
    VideoView simpleVideoView;
    MediaController mediaControls;
    /**
     * Value of the id preference, sent back to VideoList as the id extra when playback completes.
     */
    String cl;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play);
        txtvideotitle = (TextView)findViewById(R.id.Php_videotitle);
        txttopicname = (TextView)findViewById(R.id.Php_topicname);
        txtdescription = (TextView)findViewById(R.id.Php_description);
        txtsubjectname = (TextView)findViewById(R.id.Php_subjectname);
        txtcoursetitle = (TextView)findViewById(R.id.Php_coursetitle);

        simpleVideoView = (VideoView) findViewById(R.id.simpleVideoView); // initiate a video view

        // mediaControls is null on every fresh instance, so the controller is created and anchored
        // to the video view each time onCreate runs.
        if (mediaControls == null) {
            mediaControls = new MediaController(VideoPlay.this);
            mediaControls.setAnchorView(simpleVideoView);
            simpleVideoView.setMediaController(mediaControls);
        }
        SharedPreferences sharedPreferences = this.getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);


        cl = sharedPreferences.getString("id","");

        String videourl = sharedPreferences.getString("videourl","");

        // An activity that was started normally has a non-null intent, so this block runs on each
        // create. The video path comes from preferences, not from the intent.
        if(getIntent()!=null){
            simpleVideoView.setVideoPath(videourl);
            simpleVideoView.setZOrderOnTop(true);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
            View b = findViewById(R.id.placeholder);
            b.startAnimation(animation);
            // start may be called before the video is prepared, and VideoView begins playback once
            // preparation finishes.
            simpleVideoView.start();

            simpleVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Toast.makeText(getApplicationContext(), "Thank You...!!!", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(VideoPlay.this, VideoList.class);
                    intent.putExtra("id",cl);
                    startActivity(intent);
                }
            });

            // Returning false marks the error as unhandled, which makes MediaPlayer call the
            // completion listener above. After the error toast, the user is therefore also sent to
            // VideoList.
            simpleVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener(){
                public boolean onError(MediaPlayer mediaPlayer, int what, int more) {
                    Toast.makeText(getApplicationContext(), "Oops An Error Occur While Playing Video...!!!", Toast.LENGTH_LONG).show();
                    return false;
                }
            });

            // The queue has to exist before FillValues adds its request to it.
            requestQueue = Volley.newRequestQueue(this);

            FillValues();
        }
    }

    /**
     * Posts the VURL extra as vurl and expects a JSON object back. A Status other than Success, an
     * unparsable reply, a missing key or a network error all end in the same toast.
     */
    private void FillValues(){
        final String eventcode = getIntent().getStringExtra("VURL");

        getDetailsRequest getDetailsRequest = new getDetailsRequest(eventcode, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getString("Status").equals("Success")){
                        // The whole response is parsed again, and the detail keys are read from
                        // the same top-level object that holds Status.
                        loadIntoListView(response);
                    }else{
                        Toast.makeText(VideoPlay.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(VideoPlay.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        requestQueue.add(getDetailsRequest);
    }

    /**
     * Fields are set in order, so if a later key is missing, the earlier text views keep their new
     * text while the exception propagates to FillValues.
     */
    private void loadIntoListView(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);

        txtvideotitle.setText(obj.getString("videotitle"));
        txttopicname.setText(obj.getString("topicname"));
        txtdescription.setText(obj.getString("description"));
        txtsubjectname.setText(obj.getString("subjectname"));
        txtcoursetitle.setText(obj.getString("coursetitle"));
    }

    /**
     * POST request whose form body is the parameters map. Volley calls getParams when it builds
     * the body, so the map must already be filled by the constructor.
     */
    public class getDetailsRequest extends StringRequest{
        private static final String REGISTER_URL = "https://www.learnhub.example/Portal/Api_Folder/SubscribedVideoPlay.php";
        private Map<String, String> parameters;

        public getDetailsRequest(String name, Response.Listener<String> listener) {
            super(Method.POST, REGISTER_URL, listener, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(VideoPlay.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                }
            });
            parameters = new HashMap<>();
            parameters.put("vurl", name);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }
    }

    /**
     * Opens VideoList and finishes this activity, so this player is removed from the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(VideoPlay.this, VideoList.class);
        startActivity(intent);
        finish();
    }

} //Class VideoPlay closed
