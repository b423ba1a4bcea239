package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Unity engine's player (the engine is not rebuilt): a plain view for the activity,
 * and UnitySendMessage records and prints each message it gets as "object.method(arg)".
 */
public class UnityPlayer extends FrameLayout {
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String arg) {
        String message = object + "." + method + "(" + arg + ")";
        messages.add(message);
        System.out.println("Unity <- " + message);
    }
}
