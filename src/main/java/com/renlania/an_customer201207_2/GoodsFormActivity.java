/*
 * onCreate loads the catalogue row for the id from PageInfoTable, shows the row's name and price,
 * and prefills the buyer fields from preference file 1. submitOrder checks the fields, works out
 * the total locally, locks the form and sends the order through ApiClient.createOrder, with
 * GoodsFormResultHandler receiving the reply. The row is read by index: 1 is the name, 3 the unit
 * price, and 4 is sent as the third order field.
 */
package com.renlania.an_customer201207_2;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The order form for the goods "id": quantity, real name, phone, address and a note. The server
 * checks the formats; after it accepts the order, the order number and amount are shown.
 */
public class GoodsFormActivity extends BaseActivity {
	EditText quantityEdit, nameEdit, phoneEdit, addressEdit, noteEdit;
	RelativeLayout loadingLayout;
	TextView confirmButton, accountView, moneyView;
	String id, totalText;
	List goods;

	/**
	 * Swaps the form for the result, whose views then take the order number and amount.
	 */
	final void bindViews() {
		findViewById(R.id.layout_form_goods_form).setVisibility(View.GONE);
		findViewById(R.id.layout_result_goods_form).setVisibility(View.VISIBLE);
		accountView = (TextView) findViewById(R.id.tv_account_goods_form);
		moneyView = (TextView) findViewById(R.id.tv_money_goods_form);
	}

	final void onConfirm() {
		finish();
	}

	/**
	 * Flags an empty or whitespace-only field with the prompt error and reports it. The shared
	 * click listener set in onCreate removes the error when the field is tapped.
	 */
	private static boolean isBlank(EditText edit) {
		if (StringUtils.isEmpty(edit.getText().toString().trim())) {
			edit.setError("请输入");
			return true;
		}
		return false;
	}

	/**
	 * The checks are joined with the non-short-circuit | rather than ||, which is what makes every
	 * check run.
	 */
	final void submitOrder() {
		// Every field but the note must be filled in; each empty one gets its error.
		if (isBlank(quantityEdit) | isBlank(nameEdit) | isBlank(phoneEdit) | isBlank(addressEdit)) {
			AppLog.showLongToast("请填写完整的订单信息！");
			return;
		}
		String quantity = quantityEdit.getText().toString().trim();
		try {
			// Unit price (row index 3) times quantity, to two decimals: price 3147 and quantity 2
			// give "6294.00". A price or quantity that does not parse leaves totalText empty
			// instead of stopping the order.
			totalText = String.format("%.2f", Double.parseDouble((String) goods.get(3)) * Integer.parseInt(quantity));
		} catch (Exception e) {
			totalText = "";
		}

		// Locks every field, hides the button and shows the loading layer while the request is
		// out. When the server refuses the order, the fields are usable again.
		quantityEdit.setEnabled(false);
		nameEdit.setEnabled(false);
		phoneEdit.setEnabled(false);
		addressEdit.setEnabled(false);
		noteEdit.setEnabled(false);
		confirmButton.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);

		// The user id from preference file 1, or an empty string if none is saved.
		String userId = PreferenceHelper.getInstance(1).getString("user_id", "");
		// The ten order fields, in order: user id, goods id, row index 4, name (index 1), unit
		// price (index 3), the trimmed quantity, then the buyer's name, phone, address and note as
		// typed, untrimmed.
		ApiClient.createOrder(new String[] { userId, id, (String) goods.get(4), (String) goods.get(1),
				(String) goods.get(3), quantity, nameEdit.getText().toString(), phoneEdit.getText().toString(),
				addressEdit.getText().toString(), noteEdit.getText().toString() }, new GoodsFormResultHandler(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_form);
		id = getIntent().getExtras().getString("id");
		// A row must exist for this id. The title line and submitOrder read it up to index 4.
		goods = PageInfoTable.getInstance(context2).queryByFirstColumn(id);

		((TextView) findViewById(R.id.tv_title_goods_form)).setText(goods.get(1) + "\n今日特价:" + goods.get(3) + "元");
		findViewById(R.id.layout_back_goods_form).setOnClickListener(new FormActionClickListener(this));
		findViewById(R.id.tv_ok_goods_form).setOnClickListener(new FormConfirmClickListener(this));
		confirmButton = (TextView) findViewById(R.id.tv_confirm_goods_form);
		confirmButton.setOnClickListener(new GoodsFormSubmitListener(this));
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
		// Stays hidden until submitOrder shows it for the request.
		loadingLayout.setVisibility(View.GONE);

		PreferenceHelper prefs = PreferenceHelper.getInstance(1);
		ClearErrorClickListener clearListener = new ClearErrorClickListener(this);
		quantityEdit = (EditText) findViewById(R.id.et_quantity_goods_form);
		nameEdit = (EditText) findViewById(R.id.et_name_goods_form);
		phoneEdit = (EditText) findViewById(R.id.et_phone_goods_form);
		addressEdit = (EditText) findViewById(R.id.et_address_goods_form);
		noteEdit = (EditText) findViewById(R.id.et_note_goods_form);
		// Quantity defaults to 1. Name, phone and address come from the profile saved in
		// preference file 1, or empty strings.
		quantityEdit.setText("1");
		nameEdit.setText(prefs.getString("user_name", ""));
		phoneEdit.setText(prefs.getString("user_phone", ""));
		addressEdit.setText(prefs.getString("user_address", ""));
		EditText[] edits = { quantityEdit, nameEdit, phoneEdit, addressEdit, noteEdit };
		// One listener serves all five fields; tapping any of them removes the error that isBlank
		// set.
		for (EditText edit : edits) {
			edit.setOnClickListener(clearListener);
		}
	}
}
