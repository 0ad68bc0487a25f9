/*
 * Shows the black-listed numbers as a plain text list. An add button opens a menu that leads
 * either to the number entry screen or to the contacts import screen. The list is rebuilt from the
 * stored items on every resume, so numbers added on those screens appear when the user returns.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.oh.app.R;
import com.oh.app.modules.callassistant.blacklist.ContractsImportActivity;
import com.oh.app.modules.callassistant.blacklist.InputNumbersActivity;
import com.oh.app.modules.callassistant.data.BlackListData;

import java.util.ArrayList;
import java.util.List;

/** The call assistant's black list tab: the numbers whose calls are ended; the screen's add button adds more. */
public final class CallAssistantListFragment extends BaseFragment {
    public View rootView;
    public ArrayAdapter<String> adapter;

    /** Offers the two ways to add numbers: typing one, or choosing contacts. */
    public static void onAddButtonClick(CallAssistantListFragment fragment, View view) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        // The item id tells the two choices apart in the click listener: 0 means typed entry, and
        // any other id means contacts import.
        menu.getMenu().add(0, 0, 0, R.string.call_assistant_add_input_number);
        menu.getMenu().add(0, 1, 1, R.string.call_assistant_add_from_contacts);
        menu.setOnMenuItemClickListener(item -> {
            Class<?> screen = item.getItemId() == 0 ? InputNumbersActivity.class : ContractsImportActivity.class;
            fragment.startActivity(new Intent(fragment.requireContext(), screen));
            return true;
        });
        menu.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.call_assistant_fragment_black_list, container, false);
        ListView listView = rootView.findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // The empty label is shown in place of the list while the adapter has no rows.
        listView.setEmptyView(rootView.findViewById(R.id.empty_label));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<String> rows = new ArrayList<>();
        for (BlackListData.Item item : BatteryState.INSTANCE.getItems()) {
            // A row shows the number alone when the label equals it; otherwise it shows the label,
            // two spaces and the number, so "Office" and "5550100" become "Office  5550100".
            rows.add(TextUtils.equals(item.label, item.number) ? item.number : item.label + "  " + item.number);
        }
        // Clearing first keeps the rows from doubling on each resume.
        adapter.clear();
        adapter.addAll(rows);
    }
}
