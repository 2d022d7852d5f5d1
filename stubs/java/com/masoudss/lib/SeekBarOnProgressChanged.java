// Stand-in for WaveformSeekBar's progress listener (com.github.massoudss:waveformSeekBar, which no
// registry serves): told of each progress change the user makes on the bar.
package com.masoudss.lib;

public interface SeekBarOnProgressChanged {

    void onProgressChanged(WaveformSeekBar waveformSeekBar, float progress, boolean fromUser);
}
