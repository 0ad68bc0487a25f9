/*
 * Shows four call-blocking strategies as a list of toggles and keeps each toggle in step with a
 * stored on/off flag. onAttach keeps the host activity, and onCreateView needs it to build the
 * list's layout manager, so attachment must come first; the Android fragment lifecycle orders the
 * two calls this way. onCreateView builds the rows in a fixed order, reads each saved flag into
 * its row and installs a click listener. The listener flips a row, redraws it and writes the new
 * flag back under the key for that row's position.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

final public class CallAssistantBlockFragment extends BaseFragment {
    /**
     * Assigned in onCreateView; the click listener reads it again through the fragment rather than
     * capturing a local, and throws if it is null at click time.
     */
    public ItemAdapter<StrategyItem> adapter;
    /**
     * Set only in onAttach and used as the Context for the layout manager.
     */
    public BaseDialogActivity host;

    @Override
    public void onAttach(Context context) {
        // Kotlin's Intrinsics.checkNotNullParameter throws if the context is null, before any
        // state is touched.
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to an activity that is
        // not a BaseDialogActivity.
        this.host = (BaseDialogActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.call_assistant_fragment_block_mode, container, false);
        View findViewById = contentView.findViewById(R.id.recycler_view);
        // Throws if the inflated layout has no view with the recycler_view id.
        Intrinsics.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = (RecyclerView) findViewById;
        BaseDialogActivity baseDialogActivity = this.host;
        // Without an attached host the method skips setup and throws at the end of the method
        // instead of returning a view.
        if (baseDialogActivity != null) {
            recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(baseDialogActivity));
            // Final so the click listener can capture it. The order of the four adds below fixes
            // positions 0 to 3, and both switch statements map positions to config keys by that
            // order.
            final ArrayList<StrategyItem> arrayList = new ArrayList<>();
            String tipTitle = getString(R.string.call_assistant_strategy_block_tip_title);
            Intrinsics.checkNotNullExpressionValue(tipTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String tipSubtitle = getString(R.string.call_assistant_strategy_block_tip_subtitle);
            Intrinsics.checkNotNullExpressionValue(tipSubtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrayList.add(new StrategyItem(tipTitle, tipSubtitle));
            String unknownTitle = getString(R.string.call_assistant_strategy_block_unknown_title);
            Intrinsics.checkNotNullExpressionValue(unknownTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String unknownSubtitle = getString(R.string.call_assistant_strategy_unknown_number_subtitle);
            Intrinsics.checkNotNullExpressionValue(unknownSubtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrayList.add(new StrategyItem(unknownTitle, unknownSubtitle));
            String notContactTitle = getString(R.string.call_assistant_strategy_not_contact_title);
            Intrinsics.checkNotNullExpressionValue(notContactTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String notContactSubtitle = getString(R.string.call_assistant_strategy_non_contact_subtitle);
            Intrinsics.checkNotNullExpressionValue(notContactSubtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrayList.add(new StrategyItem(notContactTitle, notContactSubtitle));
            String allNumberTitle = getString(R.string.call_assistant_strategy_all_number_title);
            Intrinsics.checkNotNullExpressionValue(allNumberTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String allNumberSubtitle = getString(R.string.call_assistant_strategy_all_number_subtitle);
            Intrinsics.checkNotNullExpressionValue(allNumberSubtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrayList.add(new StrategyItem(allNumberTitle, allNumberSubtitle));
            int size = arrayList.size();
            // Positions run 0 to 3 here, one per row added above, so each case in the switch
            // matches exactly one row.
            for (int i = 0; i < size; i++) {
                // restore the saved on/off state of each strategy
                switch (i) {
                    case 0:
                        // The tip row defaults to on when nothing has been saved yet; the
                        // not-contact and all-number rows default to off.
                        arrayList.get(i).checked = ConfigFactory.Companion.get(BatteryState.storeName).getBoolean(BatteryState.blockTipKey, true);
                        break;
                    case 1:
                        // This row reads its state through a helper instead of a key lookup, but
                        // the listener writes it under unknownKey.
                        arrayList.get(i).checked = BatteryState.Companion.getUnknownChecked();
                        break;
                    case 2:
                        arrayList.get(i).checked = ConfigFactory.Companion.get(BatteryState.storeName).getBoolean(BatteryState.notContactKey, false);
                        break;
                    case 3:
                        arrayList.get(i).checked = ConfigFactory.Companion.get(BatteryState.storeName).getBoolean(BatteryState.allNumberKey, false);
                        break;
                }
            }
            // The list is handed to the adapter, so flipping a StrategyItem's checked field later
            // changes what that row shows.
            this.adapter = new ItemAdapter<>(arrayList, null);
            recyclerView.setAdapter(this.adapter);
            ItemAdapter<StrategyItem> itemAdapter = this.adapter;
            if (itemAdapter != null) {
                itemAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position) {
                        // Tapping toggles the row, so a tap on an off row turns it on and stores
                        // true.
                        boolean enable = !arrayList.get(position).checked;
                        arrayList.get(position).checked = enable;
                        ItemAdapter<StrategyItem> itemAdapter = CallAssistantBlockFragment.this.adapter;
                        if (itemAdapter != null) {
                            // Redraws only the tapped row; the null payload asks for a full rebind
                            // of that one item.
                            itemAdapter.notifyItemChanged(position, (Object) null);
                            // Positions must stay in step with the build order above, or a tap
                            // would write a different strategy's key.
                            switch (position) {
                                case 0:
                                    ConfigFactory.Companion.get(BatteryState.storeName).putBoolean(BatteryState.blockTipKey, enable);
                                    break;
                                case 1:
                                    ConfigFactory.Companion.get(BatteryState.storeName).putBoolean(BatteryState.unknownKey, enable);
                                    break;
                                case 2:
                                    ConfigFactory.Companion.get(BatteryState.storeName).putBoolean(BatteryState.notContactKey, enable);
                                    break;
                                case 3:
                                    ConfigFactory.Companion.get(BatteryState.storeName).putBoolean(BatteryState.allNumberKey, enable);
                                    break;
                            }
                            return true;
                        }
                        // Reached only if the adapter field has been cleared by the time a row is
                        // tapped.
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return true;
                    }
                });
                return contentView;
            }
            // Reached only if the adapter just assigned above reads back as null.
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }
}
