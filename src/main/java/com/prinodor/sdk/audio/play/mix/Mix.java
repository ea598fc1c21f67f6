/*
 * Static mixers that add several PCM streams sample by sample into one frame, either as 16-bit
 * little-endian bytes or as short arrays. The ex3 variants hard-clip each sum. ex4 lowers its gain
 * on overflow and lets it recover within the frame. ex5, ex5x and ex6 scale the whole frame so
 * that its loudest sum fits, then store an eased gain in mFactor that callers can pass back as
 * factor for the next frame. Each source must hold at least AUDIO_FRAME_SIZE bytes or samples, and
 * mix_number must not exceed the number of sources.
 */
package com.prinodor.sdk.audio.play.mix;

public class Mix {
	/**
	 * Shared static gain written by ex5, ex5x and ex6 with no synchronization.
	 */
	public static double mFactor = 1.0;
	private static double mCoefficient = 0.8D;

	public static byte[] Mixering_ex3(byte[][] sourse, int mix_number, double factor, int AUDIO_FRAME_SIZE) {

		int size = AUDIO_FRAME_SIZE;
		byte[] resultPcm = new byte[size];

		int MAX = 32767;
		int MIN = -32768;
		int temp;
		for (int i = 0; i < size / 2; i++) {
			temp = 0;
			for (int j = 0; j < mix_number; j++) {
				// Rebuilds a signed sample from the low byte and then the high byte; for example,
				// 0x34, 0x12 gives 4660 and 0xFF, 0xFF gives -1.
				short s0 = (short) (sourse[j][i * 2] & 0xff);
				short s1 = (short) (sourse[j][i * 2 + 1] & 0xff);
				s1 <<= 8;
				short s = (short) (s0 | s1);

				temp += s;
			}

			// Hard clip: for example, sources of 30000 and 10000 sum to 40000, which is stored as
			// 32767.
			if (temp > MAX)
				temp = MAX;
			if (temp < MIN) {
				temp = MIN;
			}
			resultPcm[i * 2] = (byte) (temp & 0xff);
			// Writes the low byte first, matching the little-endian order that was read.
			resultPcm[i * 2 + 1] = (byte) (temp >> 8 & 0xff);
		}

		return resultPcm;
	}
	public static short[] Mixering_ex3(short[][] sourse, int mix_number, double factor, int AUDIO_FRAME_SIZE) {

		int size = AUDIO_FRAME_SIZE;
		short[] resultPcm = new short[size];

		int MAX = 32767;
		int MIN = -32768;
		int temp;
		for (int i = 0; i < size; i++) {
			temp = 0;
			for (int j = 0; j < mix_number; j++) {
				short s = sourse[j][i];
				temp += s;
			}

			if (temp > MAX)
				temp = MAX;
			if (temp < MIN) {
				temp = MIN;
			}
			resultPcm[i] = (short)temp;
		}

		return resultPcm;
	}

	public static byte[] Mixering_ex4(byte[][] sourse, int mix_number, int AUDIO_FRAME_SIZE) {

		double f = 1.0D;
		byte[] resultPcm = new byte[AUDIO_FRAME_SIZE];

		int MAX = 32767;
		int MIN = -32768;

		for (int i = 0; i < AUDIO_FRAME_SIZE / 2; i++) {
			int temp = 0;
			for (int j = 0; j < mix_number; j++) {
				short s0 = (short) (sourse[j][i * 2] & 0xff);
				short s1 = (short) (sourse[j][i * 2 + 1] & 0xff);
				s1 <<= 8;
				short s = (short) (s0 | s1);
				temp += s;
			}

			// With three or more sources the sum is first scaled by 0.8 to leave headroom.
			if (mix_number >= 3)
				temp = (int) (temp * f * 0.8);
			else {
				temp = (int) (temp * f);
			}
			if (temp > MAX) {
				// On overflow the gain drops to whatever brings this sample to the limit; for
				// example, 40000 gives f ≈ 0.819. f starts at 1.0 on each call, so this gain never
				// carries over to the next frame.
				f = (double) MAX / temp;
				temp = MAX;
			}
			if (temp < MIN) {
				// MIN over a negative sum gives a positive gain below 1.
				f = (double) MIN / temp;
				temp = MIN;
			}
			if (f < 1.0D) {
				// Moves the gain 1/32 of the way back toward 1 on each sample; for example, 0.819
				// becomes about 0.825.
				f += (1.0D - f) / 32.0D;
			} else if (f > 1.0D) {
				f = 1.0D;
			}
			resultPcm[i * 2] = (byte) (temp & 0xFF);
			resultPcm[(i * 2 + 1)] = (byte) (temp >> 8 & 0xFF);
		}

		return resultPcm;
	}
	
	public static byte[] Mixering_ex5(byte[][] sourse, int mix_number, double factor, int AUDIO_FRAME_SIZE) {

		int max_sample = 0;
		double factor_ = factor;
		int MAX = 32767;
		int[] values = new int[AUDIO_FRAME_SIZE / 2];
		byte[] resultPcm = new byte[AUDIO_FRAME_SIZE];

		for (int i = 0; i < AUDIO_FRAME_SIZE / 2; i++) {
			int mix_value = 0;
			for (int j = 0; j < mix_number; j++) {
				short s0 = (short) (sourse[j][i * 2] & 0xff);
				short s1 = (short) (sourse[j][i * 2 + 1] & 0xff);
				s1 <<= 8;
				short s = (short) (s0 | s1);
				mix_value += s;
			}
			values[i] = mix_value;

			if (max_sample < Math.abs(mix_value))
				max_sample = Math.abs(mix_value);
		}
		// Lowers the gain only when the peak would overflow; for example, a peak of 50000 with
		// factor 1.0 gives 32767/50000 ≈ 0.655. Otherwise the factor passed in is used as given.
		if (max_sample * factor_ > MAX) {
			factor_ = (MAX * 1.0D / max_sample);
		}
		for (int i = 0; i < AUDIO_FRAME_SIZE / 2; i++) {
			short output = (short) (int) (values[i] * factor_);

			resultPcm[i * 2] = (byte) (output & 0xFF);
			resultPcm[i * 2 + 1] = (byte) (output >> 8 & 0xFF);
		}
		// Eases the gain toward 1 for the next frame, so 0.655 becomes about 0.666, and resets any
		// gain above 1 back to 1.
		if (factor_ < 1.0D) {
			factor_ += (1.0D - factor_) / 32.0D;
		} else if (factor_ > 1.0D) {
			factor_ = 1.0D;
		}
		mFactor = factor_;
		return resultPcm;
	}
	public static short[] Mixering_ex5x(short[][] sourse, int mix_number, double factor, int AUDIO_FRAME_SIZE) {

		int max_sample = 0;
		double factor_ = factor;
		int MAX = 32767;
		// Same scaling as ex5, but works on one short per sample instead of byte pairs.
		int[] values = new int[AUDIO_FRAME_SIZE];
		short[] resultPcm = new short[AUDIO_FRAME_SIZE];

		for (int i = 0; i < AUDIO_FRAME_SIZE; i++) {
			int mix_value = 0;
			for (int j = 0; j < mix_number; j++) {
				short s = sourse[j][i];
				mix_value += s;
			}
			values[i] = mix_value;

			if (max_sample < Math.abs(mix_value))
				max_sample = Math.abs(mix_value);
		}
		if (max_sample * factor_ > MAX) {
			factor_ = (MAX * 1.0D / max_sample);
		}
		for (int i = 0; i < AUDIO_FRAME_SIZE; i++) {
			short output = (short) (int) (values[i] * factor_);

			resultPcm[i] = output;
		}
		if (factor_ < 1.0D) {
			factor_ += (1.0D - factor_) / 32.0D;
		} else if (factor_ > 1.0D) {
			factor_ = 1.0D;
		}
		mFactor = factor_;
		return resultPcm;
	}

	public static byte[] Mixering_ex6(byte[][] sourse, int mix_number, double factor, int AUDIO_FRAME_SIZE) {

		int max_sample = 0;
		double factor_ = factor;
		int MAX = 32767;
		int[] values = new int[AUDIO_FRAME_SIZE / 2];
		byte[] resultPcm = new byte[AUDIO_FRAME_SIZE];

		for (int i = 0; i < AUDIO_FRAME_SIZE / 2; i++) {
			int mix_value = 0;
			for (int j = 0; j < mix_number; j++) {
				short s0 = (short) (sourse[j][i * 2] & 0xff);
				short s1 = (short) (sourse[j][i * 2 + 1] & 0xff);
				s1 <<= 8;
				short s = (short) (s0 | s1);
				mix_value += s;
				System.out.println("mix_values:" + mix_value);
			}
			// With more than two sources the stored sums are scaled by 0.8, but max_sample below
			// is still taken from the unscaled sum.
			if (mix_number > 2)
				values[i] = (int) (mix_value * mCoefficient);
			else {
				values[i] = mix_value;
			}
			if (max_sample < Math.abs(mix_value))
				max_sample = Math.abs(mix_value);
		}
		if (max_sample * factor_ > MAX) {
			factor_ = (MAX * 1.0D / max_sample);
		}
		for (int i = 0; i < AUDIO_FRAME_SIZE / 2; i++) {
			short output = (short) (int) (values[i] * factor_);

			resultPcm[i * 2] = (byte) (output & 0xFF);
			resultPcm[i * 2 + 1] = (byte) (output >> 8 & 0xFF);
		}
		if (factor_ < 1.0D) {
			factor_ += (1.0D - factor_) / 32.0D;
		} else if (factor_ > 1.0D) {
			factor_ = 1.0D;
		}
		mFactor = factor_;
		return resultPcm;
	}
}
