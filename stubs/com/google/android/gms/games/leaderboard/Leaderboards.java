// Stand-in for Google Play Games' Leaderboards (a sign-in service, not rebuilt here): keeps the
// submitted scores per leaderboard id; its screen is only for a connected client.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each submitted score in memory per leaderboard id and ignores the client argument;
 * getSubmittedScores is a test hook that the real Leaderboards does not have.
 */
public class Leaderboards {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    private final Map<String, List<Long>> scores = new HashMap<>();

    public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        if (!scores.containsKey(leaderboardId)) {
            scores.put(leaderboardId, new ArrayList<Long>());
        }
        scores.get(leaderboardId).add(score);
    }

    public synchronized List<Long> getSubmittedScores(String leaderboardId) {
        List<Long> submitted = scores.get(leaderboardId);
        return submitted == null ? new ArrayList<Long>() : new ArrayList<>(submitted);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        if (!client.isConnected()) {
            throw new SecurityException("Not signed in to Games");
        }
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }
}
