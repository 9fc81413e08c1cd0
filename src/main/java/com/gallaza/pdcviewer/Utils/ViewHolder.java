/*
 * Groups the title, detail, icon, badge and checkbox views of one row in plain fields.
 */
package com.gallaza.pdcviewer.Utils;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
    TextView title;
    TextView detail;
    ImageView icon;
    ImageView badge;
    CheckBox checkBox;
}
