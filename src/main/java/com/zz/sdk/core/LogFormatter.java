/*
 * Formats each log record as one line: the timestamp, a dash, the level, a colon, then the message
 * run through LogText.withTag with a fixed tag.
 */
package com.zz.sdk.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

final class LogFormatter extends Formatter {
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	public String format(LogRecord r) {
		String msg = LogText.withTag(r.getMessage(), "zz_sdk");
		return dateFormat.format(new Date(r.getMillis())) + "-" + r.getLevel() + ":" + msg + "\n";
	}
}
