/*
 * Full-screen dialog that edits one ModbusAnswer row. showForRow hands it the row, a flag that
 * picks the bytes-count list, and a save listener, then shows it. onCreateView builds the form,
 * fills three spinners from string arrays and copies the row's values into the fields and
 * spinners. Saving, from the toolbar menu or the button, validates each field, builds a new
 * ModbusAnswer with the old index, passes it to the listener and closes. The row and listener live
 * only in fields, so setRow must run before the view is created.
 */
package team.rapo.configurator.fragments.settings_fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;

import app.binding.ModbusEditBinding;
import device.command.ModbusAnswer;
import device.model.ModbusByteOrder;
import team.rapo.configurator.R;
import app.ui2.ViewUtils;

import java.util.Locale;

public class EditRowDialogFragment extends DialogFragment {
    private ModbusEditBinding binding;
    private OnRowSaveListener listener;
    private ModbusAnswer row;
    /**
     * Selects which string array backs the bytes-count spinner and where a count other than 2, 4
     * or 6 is placed.
     */
    private boolean useLegacyBytesCount;

    public static void showForRow(FragmentManager fragmentManager, ModbusAnswer row, boolean useLegacyBytesCount, OnRowSaveListener listener) {
        EditRowDialogFragment dialog = new EditRowDialogFragment();
        // setRow runs before show, so row and listener are in place before the view is built.
        dialog.setRow(row, useLegacyBytesCount, listener);
        dialog.show(fragmentManager, "EditRowDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the full-screen theme applies to it.
        setStyle(STYLE_NORMAL, R.style.NeoAppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system (after a rotation), the editor has no row and no listener.
        if (row == null) {
            dismiss();
            return null;
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to the whole screen; getDialog is null when the fragment is
            // embedded rather than shown as a dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.NeoAppTheme_Slide);
        }

        // binding exists from here until onDestroyView clears it, so the form helpers work only
        // while the view is alive.
        binding = ModbusEditBinding.inflate(inflater, container, false);

        populateForm();

        setupToolbar();

        return binding.getRoot();
    }

    private void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.inflateMenu(R.menu.modbus_edit_menu);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        binding.toolbar.setTitle(getString(R.string.edit_row_title));
    }

    /**
     * row must be set (onCreateView closes the editor without one). The first header line
     * dereferences it outside the try.
     */
    private void populateForm() {
        // This header is overwritten by the formatted text inside the try below.
        binding.mbIndexHeader.setText(getString(R.string.index_modbus, row.getIndex()));

        // Setup Bytes Count Spinner
        String[] bytesCountValues = requireContext().getResources().getStringArray(useLegacyBytesCount ? R.array.bytes_count_values : R.array.bytes_count_values_old);
        // Each spinner shows its array with the RTL item layout and uses a separate layout for its
        // drop-down list.
        ArrayAdapter<String> bytesCountAdapter = new ArrayAdapter<>(requireContext(), R.layout.neo_simple_list_item_rtl, bytesCountValues);
        bytesCountAdapter.setDropDownViewResource(R.layout.neo_selectable_list_item);
        binding.bytesCountSpinner.setAdapter(bytesCountAdapter);

        // Setup Bytes Order Spinner
        String[] bytesOrderValues = requireContext().getResources().getStringArray(R.array.bytes_order_values);
        ArrayAdapter<String> bytesOrderAdapter = new ArrayAdapter<>(requireContext(), R.layout.neo_simple_list_item_rtl, bytesOrderValues);
        bytesOrderAdapter.setDropDownViewResource(R.layout.neo_selectable_list_item);
        binding.bytesOrderSpinner.setAdapter(bytesOrderAdapter);

        // Setup RegType Spinner
        String[] regTypeValues = requireContext().getResources().getStringArray(R.array.reg_type_values);
        ArrayAdapter<String> regTypeAdapter = new ArrayAdapter<>(requireContext(), R.layout.neo_simple_list_item_rtl, regTypeValues);
        regTypeAdapter.setDropDownViewResource(R.layout.neo_selectable_list_item);
        binding.regTypeSpinner.setAdapter(regTypeAdapter);

        binding.saveButton.setOnClickListener(this::onSaveClick);

        // Populate values from ModbusAnswer row
        try {
            binding.mbIndexHeader.setText(String.format(Locale.getDefault(), "MODBUS №%d", row.getIndex()));

            binding.rs485AddressEditText.setText(String.valueOf(row.getRs485Address()));
            binding.regAddressEditText.setText(String.valueOf(row.getRegAddress()));

            int bc = row.getBytesCount();
            // Maps the byte count to a position: 2 to 0, 4 to 1, 6 to 2; any other count goes to 2
            // when the flag is false and to 3 when it is true, so 8 with the flag set selects
            // position 3.
            int bytesCountIndex = (bc == 2) ? 0 : (bc == 4) ? 1 : (bc == 6 || !useLegacyBytesCount) ? 2 : 3;
            binding.bytesCountSpinner.setSelection(bytesCountIndex);

            binding.baudRateEditText.setText(String.valueOf(row.getBaudRate()));

            int bo = row.getByteOrder().getCode();
            // Code 255 is shown at position 2; any other code is used directly as the position, so
            // code 1 selects position 1.
            int bytesOrderIndex = (bo != 255) ? bo : 2;
            binding.bytesOrderSpinner.setSelection(bytesOrderIndex);

            // Register types start at 1 and spinner positions at 0, so type 1 selects position 0;
            // saveRow adds the 1 back.
            binding.regTypeSpinner.setSelection(row.getRegType() - 1);
        } catch (Throwable throwable) {
            // Any failure while filling the form shows an error toast and then calls dismiss().
            Toast.makeText(requireActivity(), R.string.error_title, Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    private void onNavigationClick(View v) {
        dismiss();
    }

    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveRow();
        }
        // True for every item, so the click counts as handled even when it is not Save.
        return true;
    }

    private void onSaveClick(View v) {
        saveRow();
    }

    private void saveRow() {
        try {
            // Each parse shows its own field error and throws, so the first bad field stops the
            // save and later fields go unchecked.
            int rs485Address = parseBoundedInt(
                    binding.rs485AddressEditText.getText().toString(),
                    binding.rs485AddressLayout,
                    0, 255);

            int regAddress = parseBoundedInt(
                    binding.regAddressEditText.getText().toString(),
                    binding.regAddressLayout,
                    0, 65535);

            // The count is parsed from the selected spinner text; entries that are not integers
            // end in the error toast below.
            int bytesCount = Integer.parseInt((String) binding.bytesCountSpinner.getSelectedItem());

            int baudRate = parseBoundedInt(
                    binding.baudRateEditText.getText().toString(),
                    binding.baudRateLayout,
                    4800, 115200);

            int selectedOrder = binding.bytesOrderSpinner.getSelectedItemPosition();
            // Position 2 is always saved as DIRECT. Other positions index ModbusByteOrder.values(), so
            // the array order must follow the enum order.
            ModbusByteOrder bytesOrder = (selectedOrder == 2) ? ModbusByteOrder.DIRECT : ModbusByteOrder.values()[selectedOrder];

            // Adds back the 1 taken off when the form was filled, so position 0 saves as type 1.
            int regType = binding.regTypeSpinner.getSelectedItemPosition() + 1;

            // Keeps the original index; every other value comes from the form.
            ModbusAnswer savedRow = new ModbusAnswer(
                    this.row.getIndex(),
                    rs485Address,
                    regAddress,
                    bytesCount,
                    baudRate,
                    bytesOrder,
                    regType
            );

            // Reached only when every field is valid. On any failure the listener is not called
            // and dismiss() is skipped.
            listener.onRowSaved(savedRow);
            dismiss();
        } catch (Throwable throwable) {
            // Validation failures also land here, after their field error, and the dialog stays
            // open for correction.
            Toast.makeText(requireActivity(), R.string.error_title, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rejects empty text, text that is not an int, and values outside the inclusive range min to
     * max; for example a baud rate of 2400 is below 4800 and fails. Each case marks the layout
     * before throwing IllegalArgumentException.
     */
    private int parseBoundedInt(String text, TextInputLayout layout, int min, int max) {
        if (text.isEmpty()) {
            ViewUtils.showInputError(layout, R.string.empty_text, 1500);
            throw new IllegalArgumentException("Empty txt");
        }
        try {
            int parsed = Integer.parseInt(text);
            if (parsed > max || parsed < min) {
                ViewUtils.showInputError(layout, R.string.incorrect_value, 1500);
                // This IllegalArgumentException is not a NumberFormatException, so it passes the
                // catch below unchanged.
                throw new IllegalArgumentException("Invalid value");
            }
            return parsed;
        } catch (NumberFormatException e) {
            ViewUtils.showInputError(layout, R.string.incorrect_value, 1500);
            throw new IllegalArgumentException("Value must be Int parsable");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // remains.
        binding = null;
    }

    /**
     * Must be called before the view is created; these values are not saved across recreation.
     */
    public void setRow(ModbusAnswer row, boolean useLegacyBytesCount, OnRowSaveListener listener) {
        this.row = row;
        this.useLegacyBytesCount = useLegacyBytesCount;
        this.listener = listener;
    }

    /**
     * Called once per successful save with a new row; the dialog dismisses right after it returns.
     */
    public interface OnRowSaveListener {
        void onRowSaved(ModbusAnswer newRow);
    }
}
