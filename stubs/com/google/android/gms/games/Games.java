// Stand-in for Google Play games services (not served, and sign-in services are not rebuilt):
// sign-out and leaderboards kept on this device.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {
    public static final Object API = "Games.API";
    public static final Object SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    public static void signOut(GoogleApiClient apiClient) {
        apiClient.disconnect();
    }

    public static final class Leaderboards {
        /** The last score submitted to each leaderboard id. */
        public static final Map<String, Long> SUBMITTED = new HashMap<>();

        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            SUBMITTED.put(leaderboardId, score);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }
    }
}
