/*
 * Shows the request log for one option in the hero info dialog's text view when clicked.
 * RequestLogger is looked up by item.text. A null list clears the text; otherwise the HTML block
 * built below is rendered with Html.fromHtml.
 */
package org.cyritra.bloc.ui.dialog;

import android.text.Html;
import android.view.View;

import java.util.ArrayList;

import org.cyritra.bloc.callback.Option;
import org.cyritra.bloc.utils.RequestLogger;

class ApiInfoClickListener implements View.OnClickListener
{
	final HeroImpDialog.HeroInfoAdapter owner;
	final Option item;

	ApiInfoClickListener(HeroImpDialog.HeroInfoAdapter owner, Option item)
	{
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view)
	{
		ArrayList<String> log = RequestLogger.getInstance(owner.dialog.getContext())
				.getLogs(item.text);

		if (log == null) {
			owner.dialog.infoText.setText("");
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("<b>接口名称：" + item.icon + "</b><br>");
			// The count is the list size, so three logged calls show 3, then each message followed
			// by two line breaks.
			sb.append("<b>调用次数：" + log.size() + "</b><br><br>");

			if (log != null) {
				for (String msg : log) {
					sb.append(msg + "<br><br>");
				}
			}

			owner.dialog.infoText.setText(Html.fromHtml(sb.toString()));
		}
	}
}
