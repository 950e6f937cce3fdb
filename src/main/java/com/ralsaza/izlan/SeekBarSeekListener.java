/*
 * Sends a seek command to the player service when the user releases the seek bar; intermediate
 * progress changes are ignored.
 */
package com.ralsaza.izlan;

import android.content.Intent;
import android.widget.SeekBar;

import com.ralsaza.utils.ApiConfig;

class SeekBarSeekListener implements SeekBar.OnSeekBarChangeListener {

    final BaseActivity activity;

    SeekBarSeekListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();

        // Any exception, such as an out-of-range playPos on the shared playlist, is printed and no
        // seek is sent.
        try {
            Intent intent = new Intent(activity, PlayerService.class);
            intent.setAction("action.ACTION_SEEKTO");
            // The target time comes from the bar's progress and the current song's duration
            // converted to milliseconds by the shared methods helper.
            intent.putExtra(
                    "seekto",
                    activity.methods.getSeekFromPercentage(
                            progress,
                            activity.methods.convertToMilliSeconds(ApiConfig.playList.get(ApiConfig.playPos).getDuration())
                    )
            );
            activity.startService(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
