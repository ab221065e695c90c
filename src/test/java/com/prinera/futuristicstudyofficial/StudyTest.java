package com.prinera.futuristicstudyofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.VideoView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StudyTest extends ScreenTest {
    private static final String LIGHT_1 = "http://www.learnhub.example/videos/light-1.mp4";
    private static final String OHM = "http://www.learnhub.example/videos/electricity-1.mp4";

    @Test
    public void subscribedCourseLeadsThroughSubjectsChaptersAndVideosToPlay() {
        String user = newUser();
        post("SubscribeNow.php", "name", "Science", "email", "Class 10 Foundation", "courseid", "F101", "user", user);
        MySubscriptions mine = open(MySubscriptions.class);
        assertEquals(List.of("Science"), rows(mine, R.id.Php8_row_name));
        Intent subjects = tap(mine, 0, R.id.Php8_row_ll, SubjectList.class);
        assertEquals("F101", prefs().getString("selectedcourse", ""));

        SubjectList subjectList = open(SubjectList.class, subjects);
        assertEquals(List.of("Physics", "Chemistry"), rows(subjectList, R.id.Php_row_videoname));
        Intent chapters = tap(subjectList, 0, R.id.Php_row_ll, ChapterList.class);
        assertEquals("S1011", prefs().getString("subjectcode", ""));

        ChapterList chapterList = open(ChapterList.class, chapters);
        assertEquals(List.of("Light - Reflection and Refraction", "Electricity"), rows(chapterList, R.id.Php8_row_name));
        Intent videos = tap(chapterList, 0, R.id.Php8_row_ll, VideoList.class);
        assertEquals("C10111", prefs().getString("chaptercode", ""));

        VideoList videoList = open(VideoList.class, videos);
        assertEquals(List.of("Reflection of Light", "Refraction of Light"), rows(videoList, R.id.Php_row_videoname));
        Intent play = tap(videoList, 0, R.id.Php_row_ll, VideoPlay.class);
        assertEquals(LIGHT_1, play.getStringExtra("VURL"));

        VideoPlay video = open(VideoPlay.class, play);
        assertEquals("Reflection of Light", text(video, R.id.Php_videotitle));
        assertEquals("Laws of reflection", text(video, R.id.Php_topicname));
        assertEquals("Plane and spherical mirrors, with the mirror formula.", text(video, R.id.Php_description));
        assertEquals(LIGHT_1, playing(video));
    }

    @Test
    public void subjectVideosOpenThePlayer() {
        WalletView subject = open(WalletView.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletView.class).putExtra("id", "S1011"));
        assertEquals(List.of("Reflection of Light", "Refraction of Light", "Ohm's Law"), rows(subject, R.id.Php_row_videoname));
        Intent play = tap(subject, 2, R.id.Php_row_ll, VideoPlay.class);
        assertEquals(OHM, play.getStringExtra("VURL"));
        VideoPlay video = open(VideoPlay.class, play);
        assertEquals("Ohm's Law", text(video, R.id.Php_videotitle));
        assertEquals(OHM, playing(video));
    }

    @Test
    public void playerGoesBackToTheVideoListWhenDoneAndOnBack() {
        prefs().edit().putString("videourl", OHM).commit();
        VideoPlay video = open(VideoPlay.class);
        shadowOf((VideoView) video.findViewById(R.id.simpleVideoView)).getOnCompletionListener().onCompletion(null);
        nextScreen(video, VideoList.class);
        video.onBackPressed();
        nextScreen(video, VideoList.class);
        assertTrue(video.isFinishing());
    }

    @Test
    public void chapterNotesShowTheirImages() {
        prefs().edit().putString("subjectcode", "S1011").commit();
        ChapterList chapters = open(ChapterList.class);
        ImageList notes = open(ImageList.class, tap(chapters, 0, R.id.notes, ImageList.class));
        assertEquals("C10111", prefs().getString("chaptercode", ""));
        assertEquals(List.of("Light - handwritten notes"), rows(notes, R.id.Php8_row_name));
        Intent images = tap(notes, 0, R.id.Php8_row_ll, ImageViewActivity.class);
        assertEquals("N1", images.getStringExtra("id"));

        ImageViewActivity page = open(ImageViewActivity.class, images);
        assertEquals("Light - handwritten notes", text(page, R.id.message));
        int[] fields = {R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5};
        for (int i = 0; i < fields.length; i++) {
            assertEquals("http://www.learnhub.example/notes/light-" + (i + 1) + ".png", ((EditText) page.findViewById(fields[i])).getText().toString());
        }
    }

    private static String playing(Activity video) {
        return shadowOf((VideoView) video.findViewById(R.id.simpleVideoView)).getVideoPath();
    }
}
