/*
 * Shows gas records as an expandable list grouped by month. Each header sums its month's records
 * into one figure chosen by mode: 0 total kilometers, 1 cost per km, 2 liters per 100 km. Each
 * child row shows one record's date, sync state and an HTML summary of money, distance and fuel
 * use. Delete taps on a child go to DeleteClickListener, then DeleteDialogListener, and end at the
 * RecordDeleteCallback set by setCallback. Header rows and child rows share GroupViewHolder, each
 * filling its own fields.
 */
package com.galteno.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.model.MonthGroup;
import com.galteno.app.model.GasRecordLocal;
import com.galteno.app.util.CommonUtils;

import java.util.ArrayList;

public final class ExpandableRecordAdapter extends BaseExpandableListAdapter {

    /**
     * Shared with DeleteClickListener, which uses it to show the confirm dialog.
     */
    Context context;
    /**
     * Each entry is a MonthGroup whose items are GasRecordLocal entries; the casts below fail on
     * anything else.
     */
    ArrayList groups;
    /**
     * Read by DeleteDialogListener once a delete is confirmed; it stays null until setCallback
     * runs.
     */
    RecordDeleteCallback callback;
    /**
     * Fixed at construction; values other than 0, 1 and 2 leave the header's label, value and unit
     * texts untouched.
     */
    private int mode;

    public ExpandableRecordAdapter(Context context, ArrayList groups, int mode) {
        this.context = context;
        this.groups = groups;
        this.mode = mode;
    }

    public final void setCallback(RecordDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return ((MonthGroup) this.groups.get(groupPosition)).getItems().get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Unique only inside one group, since it is just the child's position.
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                   View convertView, ViewGroup parent) {
        ArrayList items = ((MonthGroup) this.groups.get(groupPosition)).getItems();
        GasRecordLocal item = (GasRecordLocal) items.get(childPosition);
        GroupViewHolder holder;
        // Child rows inflate car_item2 once per new view; a recycled view brings its holder in the
        // tag.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.car_item2, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.car_date);
            holder.syncStatusText = (TextView) convertView.findViewById(R.id.sync_status);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
            holder.summaryText = (TextView) convertView.findViewById(R.id.car_value);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete);
            holder.deleteText = (TextView) convertView.findViewById(R.id.delete_text);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Even children get units_item_bg and odd ones bg_item_white, set on every bind so a
        // recycled row never keeps the old stripe.
        if (childPosition % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.units_item_bg);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_item_white);
        }
        // The record's own deleteHidden flag decides whether the delete views show, so the icon
        // and its label hide and show together.
        if (item.isDeleteHidden()) {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.deleteText.setVisibility(View.GONE);
        } else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteText.setVisibility(View.VISIBLE);
        }
        holder.dateText.setText(item.getInsertGasData());
        // Flags "0" and "-1" both read as not synced and "1" as synced; any other value sets no
        // status text, so a recycled row keeps its previous one.
        if ("0".equals(item.getSyncFlag()) || "-1".equals(item.getSyncFlag())) {
            holder.syncStatusText.setText("未同步");
        } else if ("1".equals(item.getSyncFlag())) {
            holder.syncStatusText.setText("已同步");
        }
        // The mileage string must parse as a whole number, or Integer.valueOf throws
        // NumberFormatException; a value of 0 prints as -- instead of a distance.
        int kilometers = Integer.valueOf(item.getDriveMileage());
        String fuelEfficiency = item.getCurGasWear();
        // The summary is built as HTML so labels render grey (#757473) and values black; the three
        // pieces are joined and parsed once by Html.fromHtml.
        String priceText = "<font color='#757473'>加￥</font><font color='#000000'>" + item.getGasMoney() + "</font><font color='#757473'>，";

        String kmText;
        if (kilometers == 0) {
            kmText = "行驶</font><font color='#000000'>--</font>km，";
        } else {
            kmText = "行驶</font><font color='#000000'> " + kilometers + " </font>km，";
        }

        String fuelText;
        // A null or empty fuel-use string prints as -- rather than a number.
        if (fuelEfficiency != null && fuelEfficiency.length() != 0) {
            fuelText = "油耗<font color='#000000'>" + fuelEfficiency + "</font></font><font color='#757473'>L/100km</font>";
        } else {
            fuelText = "油耗<font color='#000000'>--</font></font><font color='#757473'>L/100km</font>";
        }
        holder.summaryText.setText(Html.fromHtml(priceText + kmText + fuelText));
        // The check icon follows the record's shouldBeDelete flag and is reset on every bind.
        if (item.isShouldBeDelete()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a reused view always deletes the record now
        // shown in it; the icon and its label both delete.
        DeleteClickListener deleteListener = new DeleteClickListener(this, item, items);
        holder.deleteIcon.setOnClickListener(deleteListener);
        holder.deleteText.setOnClickListener(deleteListener);
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return ((MonthGroup) this.groups.get(groupPosition)).getItems().size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        // groups must not be null, because every group method indexes it directly.
        return this.groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                   ViewGroup parent) {
        MonthGroup group = (MonthGroup) this.groups.get(groupPosition);
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.car_month_year, null);
            holder.yearText = (TextView) convertView.findViewById(R.id.car_year);
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.car_month_alone);
            holder.monthText = (TextView) convertView.findViewById(R.id.car_month);
            holder.labelText = (TextView) convertView.findViewById(R.id.month_label);
            holder.valueText = (TextView) convertView.findViewById(R.id.month_value);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.car_expand_collapse);
            holder.unitText = (TextView) convertView.findViewById(R.id.month_unit);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Expanded headers turn blue with white text and the collapse arrow; collapsed ones are
        // white with colored text. Every color is set in both branches, so a recycled header keeps
        // none from its last state.
        if (isExpanded) {
            holder.headerLayout.setBackgroundResource(R.color.blue1);
            holder.arrowIcon.setBackgroundResource(R.drawable.year_collapse);
            holder.monthText.setTextColor(this.context.getResources().getColor(R.color.white));
            holder.labelText.setTextColor(this.context.getResources().getColor(R.color.white));
            holder.valueText.setTextColor(this.context.getResources().getColor(R.color.white));
            holder.unitText.setTextColor(this.context.getResources().getColor(R.color.white));
        } else {
            holder.headerLayout.setBackgroundResource(android.R.color.white);
            holder.arrowIcon.setBackgroundResource(R.drawable.year_expand);
            holder.monthText.setTextColor(this.context.getResources().getColor(R.color.blue1));
            holder.labelText.setTextColor(this.context.getResources().getColor(R.color.blue1));
            holder.valueText.setTextColor(this.context.getResources().getColor(R.color.red2));
            holder.unitText.setTextColor(this.context.getResources().getColor(R.color.tab_text_color));
        }
        // The year label only shows on groups flagged firstOfYear, so one year heading can cover
        // several months.
        if (!group.isFirstOfYear()) {
            holder.yearText.setVisibility(View.GONE);
        } else {
            holder.yearText.setVisibility(View.VISIBLE);
            holder.yearText.setText(group.getYear() + "年");
        }
        holder.monthText.setText(group.getMonth() + "月");
        int kilometers = 0;

        // 1. 初始化变量
        double totalCost = 0;   // 总花费
        double totalLiters = 0; // 有油量记录的升数
        double totalKm = 0;     // 有油量记录的公里数

        ArrayList items = ((MonthGroup) this.groups.get(groupPosition)).getItems();

        // 2. 遍历记录，共同累加数据
        for (int i = 0; i < items.size(); i++) {
            GasRecordLocal record = (GasRecordLocal) items.get(i);
            // Mileage is parsed as a double and truncated, so "120.9" counts as 120, and a record
            // under 1 km counts as zero.
            int recordKilometers = Double.valueOf(record.getDriveMileage()).intValue();
            // Zero-mileage records add nothing, not even their money, so every sum below covers
            // only records with distance.
            if (recordKilometers == 0) {
                kilometers += 0;
            } else {
                kilometers += recordKilometers;
                totalCost += Double.valueOf(record.getGasMoney());
                // Liters and their kilometers are summed only when a gas amount is given, so fuel
                // use is averaged over the same records. Example: (300 km, ¥200, 25 L), (0 km,
                // ¥150, 20 L) and (200 km, ¥100, no amount) give kilometers 500, cost 300, and 25
                // liters over 300 km.
                if (record.getGasMount() != null && record.getGasMount().length() != 0) {
                    totalLiters += Double.valueOf(record.getGasMount());
                    totalKm += recordKilometers;
                }
            }
        }

        // 3. 计算每公里油费与百公里油耗
        double unitCost = (kilometers != 0) ? (totalCost / kilometers) : 0;
        // With the sums above, cost per km is 300 / 500 = 0.6 and fuel use is 25 / 300 * 100,
        // about 8.33; a zero divisor yields 0, which the header shows as --.
        double avgFuelConsumption = (totalKm != 0) ? (totalLiters / totalKm) * 100 : 0;

        // 4. 分模式渲染 UI
        if (this.mode == 0) {
            // 显示行驶总里程
            holder.labelText.setText("行驶里程");
            holder.unitText.setText("km");
            // Zero means no record in the month had any distance, so the header shows --.
            if (kilometers == 0) {
                holder.valueText.setText("--");
            } else {
                holder.valueText.setText(kilometers + "");
            }

        } else if (this.mode == 1) {
            // 显示平均油费
            holder.labelText.setText("平均油费");
            holder.unitText.setText("￥/km");
            if (unitCost == 0) {
                holder.valueText.setText("--");
            } else {
                holder.valueText.setText(CommonUtils.formatTwoDecimals(unitCost));
            }

        } else if (this.mode == 2) {
            // 显示平均油耗
            holder.labelText.setText("平均油耗");
            holder.unitText.setText("L/100km");
            if (avgFuelConsumption == 0) {
                holder.valueText.setText("--");
            } else {
                holder.valueText.setText(CommonUtils.formatTwoDecimals(avgFuelConsumption));
            }
        }
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are bare positions that shift when records are removed, so they cannot be stable.
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list report clicks on record rows.
        return true;
    }
}
