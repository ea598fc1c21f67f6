/*
 * Holds a peak and an average power reading as floats, both 0.0 until set, with getters, setters
 * and a toString that prints both values.
 */
package com.prinodor.realtime.voice.u3d.api.mode;

/**音量大小显示**/
public class VolumeNotify {
	/**峰值功率**/
	private float peakPower;
	
	/**平均功率值**/
	private float avgPower;

	public float getPeakPower() {
		return peakPower;
	}

	public void setPeakPower(float peakPower) {
		this.peakPower = peakPower;
	}

	public float getAvgPower() {
		return avgPower;
	}

	public void setAvgPower(float avgPower) {
		this.avgPower = avgPower;
	}
	
	@Override
	public String toString() {
		return "VolumeNotify [peakPower=" + peakPower + ", avgPower="
				+ avgPower + "]";
	}

}
