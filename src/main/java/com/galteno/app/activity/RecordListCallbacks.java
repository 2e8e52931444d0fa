/*
 * Handles row actions from the car list adapter in GasWearHomeActivity. Rename and add start a
 * short slide of the list and pass control to animation listeners that bind the shared input
 * field's clear button and Done key. Make-default moves a car to the front and saves the list.
 * Delete opens a full-size confirmation popup whose buttons cancel or delete. Every method works
 * on the activity's cars list, carAdapter and input views.
 */
package com.galteno.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galteno.app.R;
import com.galteno.app.adapter.CarActionListener;
import com.galteno.app.model.GasRecordCar;
import com.galteno.app.model.GasRecordCarRepository;
import com.galteno.app.util.AppConstants;
import com.umeng.a.a_2;

final class RecordListCallbacks implements CarActionListener {
    final GasWearHomeActivity activity;

    RecordListCallbacks(GasWearHomeActivity activity) {
        this.activity = activity;
    }

    @Override // com.galteno.app.adapter.CarActionListener
    public final void onRecordSelected(int position) {
        // Scrolls the list so that row position is shown.
        this.activity.carList.setSelection(position);
    }

    @Override // com.galteno.app.adapter.CarActionListener
    public final void onRenameRequested(String record, int position) {
        this.activity.carAdapter.notifyDataSetChanged();
        // Moves the list up by slideDistance for each row; for example, position 3 with a
        // slideDistance of 40 moves it up by 120.
        TranslateAnimation slideUp = new TranslateAnimation(0.0f, 0.0f, 0.0f, -(this.activity.slideDistance * position));
        slideUp.setDuration(100L);
        // setFillAfter keeps the list at its moved position after the animation ends.
        slideUp.setFillAfter(true);
        this.activity.carList.startAnimation(slideUp);
        // The listener is set after startAnimation, but the animation begins on a later frame, so
        // onAnimationEnd still reaches EditAnimationListener.
        slideUp.setAnimationListener(new EditAnimationListener(this, position, record));
    }

    @Override // com.galteno.app.adapter.CarActionListener
    public final void onAddRequested() {
        // Moves the list down by one slideDistance while the input field appears.
        TranslateAnimation slideDown = new TranslateAnimation(0.0f, 0.0f, 0.0f, this.activity.slideDistance);
        slideDown.setDuration(100L);
        slideDown.setFillAfter(true);
        // This listener holds locked while the animation runs and sets addingCar when it ends.
        slideDown.setAnimationListener(new AddCarShowAnimationListener(this));
        this.activity.carList.startAnimation(slideDown);
        this.activity.inputField.setVisibility(View.VISIBLE);
        this.activity.inputField.setText("");
        this.activity.inputField.requestFocus();
        this.activity.inputClear.setVisibility(View.VISIBLE);
        this.activity.inputManager.showSoftInput(this.activity.inputField, 0);
        // Replaces any rename handlers left on the shared input views, so the clear button and
        // Done now add a car.
        this.activity.inputClear.setOnTouchListener(new AddCarTouchListener(this));
        this.activity.inputField.setOnEditorActionListener(new AddCarEditorListener(this));
    }

    @Override // com.galteno.app.adapter.CarActionListener
    public final void onDefaultRequested(int position) {
        GasRecordCar chosenCar = (GasRecordCar) this.activity.cars.get(position);
        // Inserting first shifts every row down by one, so the old entry now sits at position + 1.
        // For example, moving position 2 in [A,B,C] gives [C,A,B,C], and then [C,A,B].
        this.activity.cars.add(0, chosenCar);
        this.activity.cars.remove(position + 1);
        this.activity.carNameText.setText(((GasRecordCar) this.activity.cars.get(0)).getGasRecordCarName());
        // The whole reordered list is saved, so the new order is kept in storage.
        GasRecordCarRepository.saveCars(this.activity.cars, this.activity.context);
        this.activity.carAdapter.notifyDataSetChanged();
    }

    @Override // com.galteno.app.adapter.CarActionListener
    public final void onDeleteRequested(int position) {
        a_2.a(this.activity.context, AppConstants.oilConsumptionDelCarBtn);
        View popupView = LayoutInflater.from(this.activity.context).inflate(R.layout.add_car_popup_layout, null);
        // The popup is given the root view's size, so it covers the whole window area.
        int width = this.activity.rootView.getWidth();
        int height = this.activity.rootView.getHeight();
        // The last argument makes the popup focusable, so it takes key and touch input until it is
        // dismissed.
        PopupWindow popupWindow = new PopupWindow(popupView, width, height, true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // Gravity 81 is BOTTOM (80) plus CENTER_HORIZONTAL (1), which places the popup at the
        // bottom center of rootView.
        popupWindow.showAtLocation(this.activity.rootView, 81, 0, 0);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.bg);
        imageView.setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.cancleBtn).setOnClickListener(new PopupCloseListener(this, imageView, popupWindow));
        // The delete handler keeps the position so that it can find the car once the deletion is
        // confirmed.
        popupView.findViewById(R.id.deleteBtn).setOnClickListener(new PopupDeleteListener(this, popupWindow, position));
    }
}
