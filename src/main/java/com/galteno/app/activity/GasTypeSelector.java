package com.galteno.app.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.galteno.app.R;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.FuelGradeMapper;
import com.galteno.app.util.LogUtil;
import com.galteno.app.util.MapState;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Manages the gas-type checkbox/radio panel UI logic.
 * Keeps the "any" checkbox exclusive with the other checkboxes,
 * allows at most one radio button to be selected,
 * ensures at least one checkbox is always selected, and builds
 * the search result HashMap.
 */
public final class GasTypeSelector
implements android.widget.CompoundButton.OnCheckedChangeListener {

    private Context context;
    private View rootView;

    // Views — queried in bindViews()
    private CheckBox[] checkBoxes;
    private RadioButton[] radioButtons;

    // Named references (convenience subset of the arrays)
    private CheckBox cbRegular;   // 0
    private CheckBox cbPremium;   // 1
    private CheckBox cbDiesel;    // 2
    private CheckBox cbLpg;       // 3
    private CheckBox cbAny;       // 4

    private RadioButton rbGas90;     // 0
    private RadioButton rbGas93;     // 1
    private RadioButton rbGas97;     // 2
    private RadioButton rbGas98;     // 3
    private RadioButton rbGas0;      // 4
    private RadioButton rbGasOther;  // 5

    // Currently selected radio button (at most one)
    private RadioButton selectedRadio;

    // Result data
    private HashMap result;
    private String currentType;

    private SharedPreferences prefs;
    private Object listener;

    public GasTypeSelector(Context context, View rootView, Object listener) {
        this.context = context;
        this.rootView = rootView;
        this.listener = listener;

        // Mode 0 is Context.MODE_PRIVATE.
        prefs = this.context.getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE);

        result = new HashMap();
        ArrayList names = new ArrayList();
        // The saved value has the form "93#", so the part before the first '#' is the type. With
        // nothing saved it defaults to "93", giving ["93", "92", "E93"].
        ArrayList numList = buildNumberList(prefs.getString(
                AppConstants.keyGasNum, "93").split("#")[0]);
        names.add(this.context.getResources().getString(R.string.hint_get_all_station));
        result.put("name", names);
        result.put("num", numList);
        // The selected gas numbers get this default before the user picks anything, so MapState
        // never sees an empty selection.
        MapState.setSelectedGasNums(numList);
    }

    /**
     * Builds the gas number list from a station gas-type string,
     * and updates {@link #currentType} with a label.
     */
    private ArrayList buildNumberList(String typeName) {
        // Maps a type to its gas numbers and sets currentType as a side effect. Examples: "93"
        // gives ["93", "92", "E93"] and label "93#(京92#)". "97" gives ["97", "95", "E95", "E97"].
        // "0" or "98" gives just that value. null, "-1" or any other value falls through to the
        // fixed eight-entry list and the "all types" label.
        ArrayList numList = new ArrayList();
        if (typeName != null && (typeName.equals("0") || typeName.equals("98"))) {
            numList.add(typeName);
            currentType = typeName + "#";
        } else if (typeName != null && (typeName.equals("90") || typeName.equals("93"))) {
            numList.add(typeName);
            // Integer.valueOf cannot throw here, because only the literal "90" or "93" reaches
            // this branch.
            numList.add(String.valueOf(Integer.valueOf(typeName) - 1));
            numList.add("E" + Integer.valueOf(typeName));
            currentType = typeName + "#(京" + (Integer.valueOf(typeName) - 1) + "#)";
        } else if (typeName != null && typeName.equals("97")) {
            numList.add(typeName);
            numList.add(String.valueOf(Integer.valueOf(typeName) - 2));
            numList.add("E" + (Integer.valueOf(typeName) - 2));
            numList.add("E" + Integer.valueOf(typeName));
            currentType = typeName + "#(京" + (Integer.valueOf(typeName) - 2) + "#)";
        } else {
            numList.add("-35");
            numList.add("-20");
            numList.add("-10");
            numList.add("-50");
            numList.add("10");
            numList.add("20");
            numList.add("30");
            numList.add("5");
            currentType = context.getResources().getString(R.string.hint_all_gas_type);
        }
        return numList;
    }

    /**
     * Ensures cbAny is checked when no other checkbox is selected.
     */
    private void ensureAnyChecked() {
        // Keeps the rule that at least one checkbox is always checked. "any" is the fallback.
        if (!cbRegular.isChecked() && !cbPremium.isChecked()
                && !cbDiesel.isChecked() && !cbLpg.isChecked()
                && !cbAny.isChecked()) {
            cbAny.setChecked(true);
        }
    }

    /**
     * Clears all radio buttons.
     */
    private void clearRadioSelection() {
        rbGas90.setChecked(false);
        rbGas93.setChecked(false);
        rbGas97.setChecked(false);
        rbGas98.setChecked(false);
        rbGas0.setChecked(false);
        rbGasOther.setChecked(false);
    }

    /**
     * Initializes view references from fixed resource IDs,
     * sets up all listeners, and restores the previously selected gas type.
     */
    public final void bindViews() {
        // Must run before collectSelection or any check event, since both read the view fields and
        // arrays assigned here.
        Button btnContinue = (Button) rootView.findViewById(R.id.btn_continue);

        cbRegular = (CheckBox) rootView.findViewById(R.id.cb_regular);
        cbPremium = (CheckBox) rootView.findViewById(R.id.cb_premium);
        cbDiesel = (CheckBox) rootView.findViewById(R.id.cb_diesel);
        cbLpg = (CheckBox) rootView.findViewById(R.id.cb_lpg);
        cbAny = (CheckBox) rootView.findViewById(R.id.cb_any);

        rbGas90 = (RadioButton) rootView.findViewById(R.id.rb_gas_90);
        rbGas93 = (RadioButton) rootView.findViewById(R.id.rb_gas_93);
        rbGas97 = (RadioButton) rootView.findViewById(R.id.rb_gas_97);
        rbGas98 = (RadioButton) rootView.findViewById(R.id.rb_gas_98);
        rbGas0 = (RadioButton) rootView.findViewById(R.id.rb_gas_0);
        rbGasOther = (RadioButton) rootView.findViewById(R.id.rb_gas_other);

        // Array order must match the index comments on the named fields. collectSelection reports
        // checked names in this order.
        checkBoxes = new CheckBox[]{cbRegular, cbPremium, cbDiesel, cbLpg, cbAny};
        radioButtons = new RadioButton[]{rbGas90, rbGas93, rbGas97, rbGas98, rbGas0, rbGasOther};

        // Listeners are registered before the restore loop below, so restoring a radio also sets
        // selectedRadio through onCheckedChanged.
        cbRegular.setOnCheckedChangeListener(this);
        cbPremium.setOnCheckedChangeListener(this);
        cbDiesel.setOnCheckedChangeListener(this);
        cbLpg.setOnCheckedChangeListener(this);
        cbAny.setOnCheckedChangeListener(this);

        rbGas90.setOnCheckedChangeListener(this);
        rbGas93.setOnCheckedChangeListener(this);
        rbGas97.setOnCheckedChangeListener(this);
        rbGas98.setOnCheckedChangeListener(this);
        rbGas0.setOnCheckedChangeListener(this);
        rbGasOther.setOnCheckedChangeListener(this);

        // The listener passed to the constructor must implement View.OnClickListener, or this cast
        // throws ClassCastException.
        btnContinue.setOnClickListener((View.OnClickListener) listener);

        // restore previously selected gas type
        for (int i = 0; i < radioButtons.length; i++) {
            String rbName = radioButtons[i].getText().toString();
            // Defaults to "-1" so that no radio is restored when no type has been saved.
            String typeName = prefs.getString(
                    AppConstants.keyGasNum, "-1").split("#")[0];
            if (rbName.split("#")[0].equals(typeName)) {
                radioButtons[i].setChecked(true);
                LogUtil.logDebug(HomeActivity.class, "typeName======="
                        + prefs.getString(AppConstants.keyGasNum, "-1"));
            }
        }
    }

    /**
     * Collects the current checkbox/radio selection state and returns
     * a HashMap containing the checked names and fuel numbers.
     *
     * @return HashMap with {"name": ArrayList, "num": ArrayList}.
     */
    public final HashMap collectSelection() {
        // Replaces the previous result map rather than updating it, so a map returned earlier
        // keeps the old selection.
        result = new HashMap();

        // collect checked checkbox names
        ArrayList selectedBoxNames = new ArrayList();
        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i].isChecked()) {
                selectedBoxNames.add(checkBoxes[i].getText().toString());
            }
        }

        // resolve selected radio button type name
        String typeName;
        // selectedRadio holds the last radio checked. Nothing in this class ever resets it to
        // null.
        if (selectedRadio != null) {
            typeName = selectedRadio.getText().toString().split("#")[0];
            if (typeName.length() == 0) {
                // A label with nothing before '#' becomes "-1", which buildNumberList treats as
                // "all types".
                typeName = "-1";
            }
        } else {
            // With no radio picked yet, "93" is used, the same default as the constructor.
            typeName = "93";
        }

        ArrayList numList = buildNumberList(typeName);
        // The trailing '#' keeps the "type#" format that the constructor and bindViews split on
        // when reading it back.
        prefs.edit().putString(AppConstants.keyGasNum, typeName + "#").commit();
        prefs.edit().putInt(AppConstants.keyGasTypeId,
                FuelGradeMapper.getFuelGradeCode(typeName)).commit();

        result.put("name", selectedBoxNames);
        result.put("num", numList);

        LogUtil.logDebug(HomeActivity.class, "mChoseGasNumList---------size----------------"
                + numList.size());
        MapState.setSelectedGasNums(numList);
        return result;
    }

    /**
     * @return the currently resolved gas-type label string.
     */
    public final String getCurrentType() {
        return currentType;
    }

    /**
     * @return the last collected selection result.
     */
    public final HashMap getResult() {
        return result;
    }

    /**
     * @return the checked brand names of the last collected selection, joined by "、".
     */
    public final String getSelectedBrand() {
        return TextUtils.join("、", (ArrayList) result.get("name"));
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // "any" checkbox — mutually exclusive with the other checkboxes
        if (buttonView.getId() == cbAny.getId() && isChecked) {
            cbAny.setChecked(true);
            // Each uncheck here re-enters this method through the !isChecked branch. There,
            // ensureAnyChecked does nothing because "any" is already checked.
            cbRegular.setChecked(false);
            cbPremium.setChecked(false);
            cbDiesel.setChecked(false);
            cbLpg.setChecked(false);
            ensureAnyChecked();
        } else if (buttonView.getId() == cbAny.getId() && !isChecked) {
            cbAny.setChecked(false);
            // If nothing else is checked, this puts the check straight back, so the user cannot
            // clear "any" on its own.
            ensureAnyChecked();
        } // checking another checkbox clears the "any" checkbox
        else if ((buttonView.getId() == cbRegular.getId()
                || buttonView.getId() == cbPremium.getId()
                || buttonView.getId() == cbDiesel.getId()
                || buttonView.getId() == cbLpg.getId())
                && isChecked) {
            buttonView.setChecked(true);
            cbAny.setChecked(false);
            ensureAnyChecked();
        } else if ((buttonView.getId() == cbRegular.getId()
                || buttonView.getId() == cbPremium.getId()
                || buttonView.getId() == cbDiesel.getId()
                || buttonView.getId() == cbLpg.getId())
                && !isChecked) {
            buttonView.setChecked(false);
            ensureAnyChecked();
        } // radio buttons — at most one selected
        else if (buttonView.getId() == rbGas90.getId() && isChecked) {
            // This unchecks the previously selected radio as well as the clicked one. The clicked
            // one is re-checked on the next line, so at most one radio stays checked.
            clearRadioSelection();
            rbGas90.setChecked(true);
            selectedRadio = rbGas90;
        } else if (buttonView.getId() == rbGas93.getId() && isChecked) {
            clearRadioSelection();
            rbGas93.setChecked(true);
            selectedRadio = rbGas93;
        } else if (buttonView.getId() == rbGas97.getId() && isChecked) {
            clearRadioSelection();
            rbGas97.setChecked(true);
            selectedRadio = rbGas97;
        } else if (buttonView.getId() == rbGas98.getId() && isChecked) {
            clearRadioSelection();
            rbGas98.setChecked(true);
            selectedRadio = rbGas98;
        } else if (buttonView.getId() == rbGas0.getId() && isChecked) {
            clearRadioSelection();
            rbGas0.setChecked(true);
            selectedRadio = rbGas0;
        } else if (buttonView.getId() == rbGasOther.getId() && isChecked) {
            clearRadioSelection();
            rbGasOther.setChecked(true);
            selectedRadio = rbGasOther;
        }
    }
}
