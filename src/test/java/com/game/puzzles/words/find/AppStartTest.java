/*
 * Checks that a Robolectric launch of UnityPlayerActivity creates MyApplication and sets the
 * activity's static fields. It also checks that mIsRunning follows the lifecycle: true after
 * setup, false after pause and true again after resume.
 */
package com.game.puzzles.words.find;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launchStartsTheApplicationAndTheActivity() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertTrue(MyApplication.instance != null);
        // sPlayerActivity must be the very instance the controller created, set in onCreate.
        assertSame(controller.get(), UnityPlayerActivity.sPlayerActivity);
        assertTrue(UnityPlayerActivity.mIsRunning);
        controller.pause();
        assertFalse(UnityPlayerActivity.mIsRunning);
        controller.resume();
        assertTrue(UnityPlayerActivity.mIsRunning);
    }
}
