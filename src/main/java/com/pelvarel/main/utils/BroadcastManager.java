/*
 * Keeps one process-wide LocalBroadcastManager and records each receiver under the action it was
 * registered for. addAction records and registers a receiver, removeReceiver drops one receiver
 * from every action's list and unregisters it, and destroy unregisters and forgets a whole action
 * at once. Only getInstance is synchronized; the receiver map has no locking of its own.
 */
package com.pelvarel.main.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-app broadcasts (LocalBroadcastManager) with the receivers kept per action, so all receivers
 * of an action can be released together.
 */
public class BroadcastManager {
    /**
     * Created on the first getInstance call; the context passed to any later call is ignored.
     */
    private static BroadcastManager instance;
    private final LocalBroadcastManager manager;
    private final Map<String, List<BroadcastReceiver>> receivers = new HashMap<>();

    private BroadcastManager(Context context) {
        // The application context is kept, so the singleton holds no reference to an activity.
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    public void addAction(String action, BroadcastReceiver receiver) {
        // The list is created lazily on the first receiver of an action; a receiver added twice
        // for the same action appears twice in it.
        List<BroadcastReceiver> list = receivers.get(action);
        if (list == null) {
            list = new ArrayList<>();
            receivers.put(action, list);
        }
        list.add(receiver);
        manager.registerReceiver(receiver, new IntentFilter(action));
    }

    public void removeReceiver(BroadcastReceiver receiver) {
        // Every action's list is searched, since the receiver's action is not known here.
        for (List<BroadcastReceiver> list : receivers.values()) {
            list.remove(receiver);
        }
        manager.unregisterReceiver(receiver);
    }

    /**
     * Unregisters every receiver of the action.
     */
    public void destroy(String action) {
        // Removing the list before unregistering means a later addAction for this action starts
        // with a fresh list.
        List<BroadcastReceiver> list = receivers.remove(action);
        if (list != null) {
            for (BroadcastReceiver receiver : list) {
                manager.unregisterReceiver(receiver);
            }
        }
    }
}
