/*
 * Shows a list of people, each with a name and a birth year, with their age and the hours and
 * minutes left until 22:30, above a seven-day check-in strip. The constructor loads the people
 * from SharedPreferences into persons and draws them with showPersons. toggleEditMode swaps those
 * rows for editable ones. onSaveClick checks them with isInputValid, rebuilds persons from the
 * rows and writes them back. Check-in dates are kept as one delimited string in the same
 * preferences, and their count drives updateCheckInDays. onEditClick and onSaveClick each call
 * toggleEditMode once, so editMode stays in step with which kind of row llPerson holds.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oh.minitools.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

public final class SleepCheckInView extends FrameLayout {
    /**
     * Flipped by every toggleEditMode call. It is true exactly while llPerson holds editable rows.
     */
    public boolean editMode;
    public TextView btnCheckIn;
    public LinearLayout llCheckIn;
    public LinearLayout llPerson;
    /**
     * Holds display rows or editable rows depending on editMode. isInputValid and onSaveClick read
     * its children as editable rows, looking up et_name and et_birth in each one.
     */
    public final SharedPreferences preferences = getContext()
            .getSharedPreferences(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    /**
     * In-memory pairs of name and birth-year text, in display order. showPersons and
     * toggleEditMode draw from it, and only onSaveClick replaces its contents.
     */
    public final ArrayList<Pair3<String, String>> persons = new ArrayList<>();
    public TextView tvAdd;
    public TextView tvEdit;
    public TextView tvSave;

    public SleepCheckInView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // Inflating with attachToRoot true makes the layout's views children of this
            // FrameLayout, so the findViewById calls below can find them.
            LayoutInflater.from(getContext()).inflate(R.layout.layout_sleep_well, this, true);
            View findViewById = findViewById(R.id.tv_edit);
            Intrinsics.checkExpressionValueIsNotNull(findViewById,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.tvEdit = (TextView) findViewById;
            View findViewById2 = findViewById(R.id.tv_save);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.tvSave = (TextView) findViewById2;
            View findViewById3 = findViewById(R.id.tv_add);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.tvAdd = (TextView) findViewById3;
            View findViewById4 = findViewById(R.id.btn_check_in);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.btnCheckIn = (TextView) findViewById4;
            // The three header buttons drive edit mode. Edit shows Save and Add, and a successful
            // Save hides them again.
            this.tvEdit.setOnClickListener(view -> onEditClick(this, view));
            this.tvSave.setOnClickListener(view -> onSaveClick(this, view));
            this.tvAdd.setOnClickListener(view -> onAddClick(this, view));
            ((TextView) findViewById(R.id.tv_datetime))
                    .setText(new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.CHINA)
                    .format(new Date()));
            View findViewById5 = findViewById(R.id.ll_persons);
            Intrinsics.checkExpressionValueIsNotNull(findViewById5,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.llPerson = (LinearLayout) findViewById5;
            // On first run the key is missing, so a default person string is stored with commit()
            // (synchronous), and one default pair is added to persons directly rather than read
            // back.
            if (!this.preferences.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                this.preferences.edit()
                        .putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .commit();
                this.persons.add(new Pair3(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else {
                String string = this.preferences.getString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        "");
                Intrinsics.checkNotNull(string);
                // Each stored entry is split by the outer separator and then by an inner
                // separator. Part 0 becomes the name and part 1 the birth year. An entry with
                // fewer than two parts throws IndexOutOfBoundsException, and the inner split runs
                // twice per entry.
                for (String str : (List<String>) StringUtils.split(string,
                        new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6)) {
                    this.persons.add(new Pair3(StringUtils.split(str, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6)
                            .get(0),
                            StringUtils.split(str, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6).get(1)));
                }
            }
            // Has to run after persons is filled and llPerson is assigned, because it clears
            // llPerson and inflates one row per pair.
            showPersons();
            View findViewById6 = findViewById(R.id.ll_check_in);
            Intrinsics.checkExpressionValueIsNotNull(findViewById6,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.llCheckIn = (LinearLayout) findViewById6;
            // A mutable holder for the check-in count, shared with the click listener set at the
            // end. The listener increments it, so later clicks and the strip see the updated
            // value. It stays 0 when no dates are stored.
            IntRef intRef = new IntRef();
            if (this.preferences.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String checkInDates = this.preferences.getString(StringDecoder.decode(new byte[]{},
                        new byte[]{}), "");
                Intrinsics.checkNotNull(checkInDates);
                // A blank stored string gives an empty list instead of a one-element list holding
                // an empty string. toMutableList gives a list that can be appended to.
                List list = CollectionsKt.toMutableList(StringUtils.isBlank(checkInDates) ? EmptyList.INSTANCE
                        : StringUtils.split(checkInDates, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6));
                ArrayList asMutableList = (ArrayList) list;
                // The count is simply the number of stored dates, with no check on whether they
                // are consecutive.
                intRef.element = asMutableList.size();
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
                Calendar instance = Calendar.getInstance();
                Intrinsics.checkParameterIsNotNull(list, "<this>");
                // If the key exists but holds a blank string, the list is empty and the
                // constructor throws here. sneakyThrow rethrows it, so the view is never built.
                if (asMutableList.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                // Only the most recent entry, the last one, is parsed. A malformed date raises a
                // checked ParseException, which is why the body sits in a try that rethrows
                // through sneakyThrow.
                Date parse = simpleDateFormat2.parse((String) asMutableList.get(CollectionsKt.getLastIndex(list)));
                Intrinsics.checkNotNull(parse);
                instance.setTime(parse);
                Calendar today = Calendar.getInstance();
                TextView textView;
                StringBuilder builder;
                String prefix;
                // Compares calendar fields instead of instants, so any time earlier the same day
                // counts as today. In that case the button is disabled, shows the prefix plus the
                // count and a fixed suffix character, and is dimmed to 0.56 alpha.
                if (instance.get(Calendar.YEAR) == today.get(Calendar.YEAR) && instance.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                        && instance.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
                    this.btnCheckIn.setEnabled(false);
                    textView = this.btnCheckIn;
                    builder = new StringBuilder();
                    prefix = StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    textView.setText(builder.append(prefix).append(intRef.element).append('\u5929').toString());
                    this.btnCheckIn.setAlpha(0.56f);
                } else if (intRef.element == 7) {
                    this.btnCheckIn.setEnabled(false);
                    textView = this.btnCheckIn;
                    builder = new StringBuilder();
                    prefix = StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    textView.setText(builder.append(prefix).append(intRef.element).append('\u5929').toString());
                    this.btnCheckIn.setAlpha(0.56f);
                }
            }
            // Draws the strip from the count read above, or from 0 when no dates are stored.
            updateCheckInDays(intRef.element);
            this.btnCheckIn.setOnClickListener(view -> onCheckInClick(intRef, this, view));
        } catch (Throwable e) {
            // Rethrows checked exceptions such as ParseException without a throws clause on the
            // constructor.
            throw sneakyThrow(e);
        }
    }

    /**
     * Handles a check-in. It raises the shared count and redraws the strip first. It then appends
     * today's date, formatted with the same pattern as the stored list, and saves the list with
     * apply(), which writes asynchronously. Last it disables and dims the button. For example,
     * with two stored dates, a click gives count 3, fills three strip icons and stores three
     * dates.
     */
    public static final void onCheckInClick(IntRef intRef, SleepCheckInView sleepView, View view) {
        Intrinsics.checkParameterIsNotNull(intRef,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkParameterIsNotNull(sleepView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Pre-increment, so both the strip and the button text below use the new count rather than
        // the old one.
        sleepView.updateCheckInDays(++intRef.element);
        SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
        String checkInDates = sleepView.preferences.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        Intrinsics.checkNotNull(checkInDates);
        // Reads the list again from preferences instead of reusing the constructor's copy. Blank
        // text is handled the same way as in the constructor.
        List asMutableList2 = CollectionsKt.toMutableList(StringUtils.isBlank(checkInDates) ? EmptyList.INSTANCE
                : StringUtils.split(checkInDates, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6));
        String format = simpleDateFormat3.format(Calendar.getInstance().getTime());
        Intrinsics.checkExpressionValueIsNotNull(format,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        asMutableList2.add(format);
        // Joins with one explicit separator and leaves the other joinToString arguments at their
        // defaults. The result is read back with the matching split.
        String joinToString$default = CollectionExtensions.joinToString(asMutableList2, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null, 0, null, null, 62);
        sleepView.preferences.edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), joinToString$default).apply();
        // Disabling here blocks a second check-in in the same session. On the next construction,
        // the same-day test re-applies the lock.
        sleepView.btnCheckIn.setEnabled(false);
        sleepView.btnCheckIn.setAlpha(0.56f);
        sleepView.btnCheckIn.setText(StringDecoder.decode(new byte[]{},
                new byte[]{}) + intRef.element + "");
    }

    /**
     * Saves the edits. If any row fails isInputValid, a toast is shown and the view stays in edit
     * mode with the error already set on the field. Otherwise persons is rebuilt from the rows in
     * on-screen order, written to preferences, and the view goes back to display mode.
     */
    public static final void onSaveClick(SleepCheckInView sleepView, View view) {
        Intrinsics.checkParameterIsNotNull(sleepView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int saved;
        if (!sleepView.isInputValid()) {
            Toast.makeText(sleepView.getContext(),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            saved = 0;
        } else {
            // Clearing first means rows deleted during editing drop out of persons. An empty
            // llPerson gives an empty list and an empty saved string.
            sleepView.persons.clear();
            int childCount = sleepView.llPerson.getChildCount();
            int i = 0;
            while (i < childCount) {
                View childAt = sleepView.llPerson.getChildAt(i);
                Editable nameText = ((EditText) childAt.findViewById(R.id.et_name)).getEditableText();
                Editable birthText = ((EditText) childAt.findViewById(R.id.et_birth)).getEditableText();
                ArrayList list = sleepView.persons;
                String name = nameText.toString();
                if (name == null) {
                    String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    throw new NullPointerException(message);
                }
                // Names and birth years are trimmed before storing, so surrounding spaces never
                // reach the saved string or the age calculation in showPersons.
                String trimmedName = StringUtils.trim(name).toString();
                String birth = birthText.toString();
                if (birth == null) {
                    String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    throw new NullPointerException(message);
                }
                String trimmedBirth = StringUtils.trim(birth).toString();
                list.add(new Pair3(trimmedName, trimmedBirth));
                i++;
            }
            // PairFormatter turns each pair into one entry string, and the entries are joined with
            // the default separator before being written back.
            String joined = CollectionExtensions.joinToString(sleepView.persons, null, null, null, 0, null, person -> PairFormatter.INSTANCE.transform((Pair3) person), 31);
            sleepView.preferences.edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), joined).apply();
            saved = 1;
        }
        // An int flag stands in for a boolean. The buttons and mode only change on a successful
        // save.
        if (saved != 0) {
            sleepView.tvEdit.setVisibility(View.VISIBLE);
            sleepView.tvSave.setVisibility(View.GONE);
            sleepView.tvAdd.setVisibility(View.GONE);
            // editMode is true here, so toggling sets it false and calls showPersons with the
            // rebuilt persons.
            sleepView.toggleEditMode();
        }
    }

    /**
     * Adds a blank editable row, but only when all current rows pass isInputValid. At most three
     * rows are allowed, counting both rows loaded from persons and rows added here.
     */
    public static final void onAddClick(SleepCheckInView sleepView, View view) {
        Intrinsics.checkParameterIsNotNull(sleepView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (sleepView.isInputValid()) {
            if (sleepView.llPerson.getChildCount() == 3) {
                Toast.makeText(sleepView.getContext(),
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}), Toast.LENGTH_SHORT).show();
            } else {
                // Inflated with a null parent, so addView gives the row default layout params. The
                // new row stays out of persons until Save.
                View row = LayoutInflater.from(sleepView.getContext()).inflate(R.layout.layout_sleep_item_edit, null, false);
                ((ImageView) row.findViewById(R.id.iv_delete)).setOnClickListener(clicked -> onDeleteAddedRow(sleepView, row, clicked));
                sleepView.llPerson.addView(row);
            }
        }
    }

    /**
     * The XOR assignment flips editMode and tests the new value. When it becomes true, llPerson is
     * refilled with editable rows prefilled from persons, each with its own delete button. When it
     * becomes false, the display rows are redrawn.
     */
    public final void toggleEditMode() {
        if (this.editMode ^= true) {
            this.llPerson.removeAllViews();
            for (Pair3<String, String> next : this.persons) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_sleep_item_edit, null, false);
                ((EditText) inflate.findViewById(R.id.et_name)).setText(next.first);
                ((EditText) inflate.findViewById(R.id.et_birth)).setText(next.second);
                ((ImageView) inflate.findViewById(R.id.iv_delete)).setOnClickListener(clicked -> onDeleteEditRow(this, inflate, clicked));
                this.llPerson.addView(inflate);
            }
        } else {
            showPersons();
        }
    }

    /**
     * Walks the rows in order and stops at the first bad field. It sets an error on that EditText
     * and returns false. The checks run name blank, then birth blank, then birth format. An empty
     * llPerson returns true.
     */
    public final boolean isInputValid() {
        int childCount = this.llPerson.getChildCount();
        int i = 0;
        while (true) {
            // Reset at the top of each row, so one row's failure cannot carry into the next.
            int valid = 1;
            if (i >= childCount) {
                return true;
            }
            View childAt = this.llPerson.getChildAt(i);
            EditText editText = (EditText) childAt.findViewById(R.id.et_name);
            EditText birthEdit = (EditText) childAt.findViewById(R.id.et_birth);
            Editable editableText = editText.getEditableText();
            Intrinsics.checkExpressionValueIsNotNull(editableText,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (StringUtils.isBlank(editableText)) {
                editText.setError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
            Editable editableText2 = birthEdit.getEditableText();
            Intrinsics.checkExpressionValueIsNotNull(editableText2,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (StringUtils.isBlank(editableText2)) {
                birthEdit.setError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
            Editable editableText3 = birthEdit.getEditableText();
            Intrinsics.checkExpressionValueIsNotNull(editableText3,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A birth year must have four digits, a known prefix and not lie in the future
            if (editableText3.length() != 4 || !StringUtils.startsWith(editableText3,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)
                    && !StringUtils.startsWith(editableText3, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)
                    || Integer.parseInt(editableText3.toString()) > Calendar.getInstance().get(Calendar.YEAR)) {
                // For example, "123" fails on length, and a four-digit value above the current
                // calendar year fails the last test.
                valid = 0;
            }
            if (valid == 0) {
                birthEdit.setError(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                return false;
            }
            i++;
        }
    }

    /**
     * Redraws the display rows. It works out the minutes to the next 22:30 once and shows the same
     * countdown on every row. Each row also shows the age, computed as the current year minus the
     * stored birth year. A birth year that is not numeric throws NumberFormatException.
     */
    public final void showPersons() {
        this.llPerson.removeAllViews();
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        Calendar bedtime = Calendar.getInstance();
        bedtime.set(Calendar.HOUR_OF_DAY, 22);
        bedtime.set(Calendar.MINUTE, 30);
        // Once 22:30 has passed today, the target moves to tomorrow. At exactly 22:30, before() is
        // false, so the countdown is 0 hours and 0 minutes.
        if (bedtime.before(instance)) {
            bedtime.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Minutes left until the next 22:30, split into hours and minutes
        double rint = Math.rint((bedtime.getTimeInMillis() - instance.getTimeInMillis()) / 1000 / 60.0);
        // The milliseconds are divided down to whole seconds using long arithmetic, then to
        // minutes and rounded. For example, at 21:05:00 the gap is 85 minutes, giving 1 hour and
        // 85 - 60 = 25 minutes.
        int floor = (int) Math.floor(rint / 60);
        int minutes = (int) (rint - floor * 60);
        for (Pair3<String, String> next : this.persons) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_sleep_item, null, false);
            ((TextView) inflate.findViewById(R.id.tv_name)).setText(next.first);
            ((TextView) inflate.findViewById(R.id.tv_age)).setText(year - Integer.parseInt(next.second) + "");
            ((TextView) inflate.findViewById(R.id.tv_hour)).setText(String.valueOf(floor));
            ((TextView) inflate.findViewById(R.id.tv_minute)).setText(String.valueOf(minutes));
            this.llPerson.addView(inflate);
        }
    }

    /**
     * Enters edit mode. It hides Edit, shows Save and Add, and flips editMode to true, which swaps
     * in the editable rows.
     */
    public static final void onEditClick(SleepCheckInView sleepView, View view) {
        Intrinsics.checkParameterIsNotNull(sleepView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sleepView.tvEdit.setVisibility(View.GONE);
        sleepView.tvSave.setVisibility(View.VISIBLE);
        sleepView.tvAdd.setVisibility(View.VISIBLE);
        sleepView.toggleEditMode();
    }

    /**
     * Removes a prefilled row from the screen only. persons still holds the pair until onSaveClick
     * clears and rebuilds it.
     */
    public static final void onDeleteEditRow(SleepCheckInView sleepView, View row, View view) {
        Intrinsics.checkParameterIsNotNull(sleepView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sleepView.llPerson.removeView(row);
    }

    /**
     * Same as onDeleteEditRow, but for rows created by onAddClick.
     */
    public static final void onDeleteAddedRow(SleepCheckInView sleepView, View row, View view) {
        Intrinsics.checkParameterIsNotNull(sleepView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sleepView.llPerson.removeView(row);
    }

    public final TextView getBtnCheckIn() {
        return this.btnCheckIn;
    }

    public final boolean getEditMode() {
        return this.editMode;
    }

    public final LinearLayout getLlCheckIn() {
        return this.llCheckIn;
    }

    public final LinearLayout getLlPerson() {
        return this.llPerson;
    }

    public final ArrayList<Pair3<String, String>> getPersons() {
        return this.persons;
    }

    public final SharedPreferences getPreferences() {
        return this.preferences;
    }

    public final TextView getTvAdd() {
        return this.tvAdd;
    }

    public final TextView getTvEdit() {
        return this.tvEdit;
    }

    public final TextView getTvSave() {
        return this.tvSave;
    }

    /**
     * Like the other object setters, this rejects null through the Kotlin intrinsic check before
     * assigning.
     */
    public final void setBtnCheckIn(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.btnCheckIn = textView;
    }

    public final void setEditMode(boolean z) {
        this.editMode = z;
    }

    public final void setLlCheckIn(LinearLayout linearLayout) {
        Intrinsics.checkParameterIsNotNull(linearLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.llCheckIn = linearLayout;
    }

    public final void setLlPerson(LinearLayout linearLayout) {
        Intrinsics.checkParameterIsNotNull(linearLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.llPerson = linearLayout;
    }

    public final void setTvAdd(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.tvAdd = textView;
    }

    public final void setTvEdit(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.tvEdit = textView;
    }

    public final void setTvSave(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.tvSave = textView;
    }

    /**
     * Redraws the strip as seven icons with a separator after each. Icons with index below days
     * use the checked image and the rest use the unchecked one. For example, days = 3 fills icons
     * 0 to 2. A value of 7 or more fills all seven, and 0 or less fills none.
     */
    public final void updateCheckInDays(int days) {
        this.llCheckIn.removeAllViews();
        for (int i = 0; i < 7; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(i < days ? R.mipmap.ic_sleep_checkedin : R.mipmap.ic_sleep_checkin);
            this.llCheckIn.addView(imageView);
            View view = new View(getContext());
            view.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},
                    new byte[]{})));
            // Width 0 with weight 1 gives each separator an equal share of the leftover width when
            // the layout is horizontal. It is 2 pixels thick.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 2);
            layoutParams.weight = 1.0f;
            view.setLayoutParams(layoutParams);
            this.llCheckIn.addView(view);
        }
        // Drop the trailing separator after the last day
        LinearLayout linearLayout = this.llCheckIn;
        // The loop always adds 14 views. Removing the last one leaves 13, with the strip ending on
        // the seventh icon.
        linearLayout.removeViewAt(linearLayout.getChildCount() - 1);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
