/*
 * Runs a company user's training flow end to end against the JobDriver server. A stored
 * training-audio record must show in the home history bar, and its play button must open
 * PlayMusicActivity. The training tab then appears, and its list inside GrowthFragment's
 * TrainListFragment is checked. Its first three rows must open video, audio and PDF screens in
 * turn. Each screen is built by hand from the intent the previous click started, because
 * Robolectric records started activities but does not launch them.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonParser;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.MusicPlayerManager;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.PlayMusicActivity;
import com.velvitro.mobook.activity.ReadPDFActivity;
import com.velvitro.mobook.activity.StudyVideoActivity;
import com.velvitro.mobook.fragment.GrowthFragment;
import com.velvitro.mobook.fragment.TrainListFragment;

import cn.jzvd.JzvdStd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class TrainingJobsTest extends JobDriver {
    @Before
    public void setUp() throws Exception {
        // The name matches the media path that the history bar's play button is checked against
        // below: server base URL plus /media/training2.mp3.
        audio("training2.mp3");
    }

    @Test
    public void companyUserOpensTrainingVideoAudioAndPdfAndTheHistoryBarPlaysAudio() throws Exception {
        // A training audio heard before: the history's latest entry.
        server.store().table("records").add(JsonParser.parseString("{'uid':'3','class_type':'2','class_id':'502','minutes':3,'date':'2024-07-09 20:00:00'}"));
        signIn("13800000003");
        // setup() takes the activity through create, start and resume, so its views exist before
        // the checks run.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        agree();
        assertTrue(shows(a, "阅读推广音频课"));
        // The streaming address is read from the static MBApplication.LOCAL_PATH, not from the
        // started intent.
        click(a.findViewById(R.id.rl_play));
        assertEquals(PlayMusicActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(server.baseUrl() + "/media/training2.mp3", MBApplication.LOCAL_PATH);

        // The home tab adds the training page once the user state says "company".
        View tab = a.findViewById(R.id.rb_train);
        assertTrue(until(() -> tab.getVisibility() == View.VISIBLE, 10000));
        click(tab);
        // Optional.get() throws NoSuchElementException when no such fragment is attached, so a
        // missing page fails here rather than as a null later.
        GrowthFragment growth = (GrowthFragment) a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GrowthFragment).findFirst().get();
        Fragment train = growth.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof TrainListFragment).findFirst().get();
        assertTrue(until(() -> texts(train.getView()).contains("活动执行手册"), 10000));
        RecyclerView rv = train.getView().findViewById(R.id.rv);

        // Rows are taken by index (0 video, 1 audio, 2 PDF), so the server's list order decides
        // which screen each click opens.
        click(rv.getChildAt(0));
        // started() hands back the recorded intent, and the activity is built from it so that its
        // extras arrive.
        StudyVideoActivity video = Robolectric.buildActivity(StudyVideoActivity.class, started()).setup().get();
        assertTrue(shows(video, "公司介绍与制度"));
        JzvdStd player = video.findViewById(R.id.jz_video);
        // The expected URL is built on server.baseUrl(), so it follows whatever address the test
        // server got.
        assertEquals(server.baseUrl() + "/media/training1.mp4", player.jzDataSource.getCurrentUrl().toString());

        click(rv.getChildAt(1));
        Intent i = started();
        PlayMusicActivity music = Robolectric.buildActivity(PlayMusicActivity.class, i).setup().get();
        play(2000);
        assertTrue(MusicPlayerManager.getInstance().getBiner().isPlaying());
        assertEquals("如何组织读书会", ((TextView) music.findViewById(R.id.tv_desc)).getText().toString());

        click(rv.getChildAt(2));
        ReadPDFActivity pdf = Robolectric.buildActivity(ReadPDFActivity.class, started()).setup().get();
        PDFView pages = pdf.findViewById(R.id.pdfview);
        // Waits until the PDFView's first child, cast to ViewGroup, holds exactly one view; the
        // cast throws if that child is not a ViewGroup.
        assertTrue(until(() -> ((ViewGroup) pages.getChildAt(0)).getChildCount() == 1, 10000));
    }
}
