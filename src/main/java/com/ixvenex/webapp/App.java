/*
 * Hands WorkManager a Configuration built with every default; WorkTesting reads this same method
 * when it sets up WorkManager for each test.
 */
package com.ixvenex.webapp;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

/**
 * Initialises WorkManager on demand, with its default configuration.
 */
public class App extends Application implements Configuration.Provider {

  @NonNull
  @Override
  public Configuration getWorkManagerConfiguration() {
    return new Configuration.Builder().build();
  }
}
