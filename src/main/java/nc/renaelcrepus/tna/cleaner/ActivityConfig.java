package nc.renaelcrepus.tna.cleaner;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class ActivityConfig {
    public String action;
    public String category;
    public String className;
    public String dataUri;
    public String extraSpec;
    public int flags = -1;
    public String packageName;
    public boolean usePackageOnly;

    public ActivityConfig(Map<String, ?> source) {
        flags = ConfigReader2.getInt(source, -1, StringDecoder.decode(
                new byte[]{}, 
                new byte[]{}));
        action = ConfigReader2.getString(source, null, StringDecoder.decode(
                new byte[]{}, 
                new byte[]{}));
        className = ConfigReader2.getString(source, null, StringDecoder.decode(
                new byte[]{}, 
                new byte[]{}));
        packageName = ConfigReader2.getString(source, null, StringDecoder.decode(
                new byte[]{}, 
                new byte[]{}));
        category = ConfigReader2.getString(source, null, StringDecoder.decode(
                new byte[]{}, 
                new byte[]{}));
        usePackageOnly = ConfigReader2.getBoolean(source, false, StringDecoder.decode(
                new byte[]{}, 
                new byte[]{}));
        String dataTag = ConfigReader2.getString(source, null, StringDecoder.decode(
                new byte[]{}, 
                new byte[]{}));
        if (!TextUtils.isEmpty(dataTag)) {
            String[] dataParts = dataTag.split(StringDecoder.decode(
                    new byte[]{}, 
                    new byte[]{}));
            if (dataParts.length > 1 && TextUtils.equals(dataParts[1], StringDecoder.decode(
                    new byte[]{}, 
                    new byte[]{}))) {
                dataTag = dataParts[0] + StringDecoder.decode(
                        new byte[]{}, 
                        new byte[]{}) + AppContext.context.getPackageName();
            }
            dataUri = dataTag;
        }
        String extraTag = ConfigReader2.getString(source, null, StringDecoder.decode(
                new byte[]{}, 
                new byte[]{}));
        if (!TextUtils.isEmpty(extraTag)) {
            String[] extraParts = extraTag.split(StringDecoder.decode(
                    new byte[]{}, 
                    new byte[]{}));
            if (extraParts.length > 1 && TextUtils.equals(extraParts[1], StringDecoder.decode(
                    new byte[]{}, 
                    new byte[]{}))) {
                extraTag = extraParts[0] + StringDecoder.decode(
                        new byte[]{}, 
                        new byte[]{}) + AppContext.context.getPackageName();
            }
            extraSpec = extraTag;
        }
    }

    public Intent toIntent() {
        Intent intent = new Intent(action);
        if (className != null) {
            intent.setComponent(new ComponentName(packageName, className));
        }
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        }
        if (!usePackageOnly) {
            intent.setPackage(packageName);
        }
        if (dataUri != null) {
            intent.setData(Uri.parse(dataUri));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (extraSpec != null && !extraSpec.isEmpty()) {
            String sKey = "";
            String sVal = "";
            try {
                sKey = extraSpec.substring(0, extraSpec.indexOf(StringDecoder.decode(
                        new byte[]{}, 
                        new byte[]{})));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                sVal = extraSpec.substring(extraSpec.indexOf(StringDecoder.decode(
                        new byte[]{}, 
                        new byte[]{})) + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!sKey.isEmpty() && !sVal.isEmpty()) {
                if (TextUtils.isDigitsOnly(sVal)) {
                    try {
                        intent.putExtra(sKey, Integer.parseInt(sVal));
                    } catch (Exception tInt) {
                        tInt.printStackTrace();
                    }
                } else {
                    intent.putExtra(sKey, sVal);
                }
            }
        }
        return intent;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        String prefix = StringDecoder.decode(
                new byte[]{}, 
                new byte[]{});
        sb.append(prefix);
        sb.append(flags);
        sb.append(StringDecoder.decode(
                new byte[]{}, 
                new byte[]{}));
        sb.append(action);
        sb.append(StringDecoder.decode(
                new byte[]{}, 
                new byte[]{}));
        sb.append(className);
        sb.append(StringDecoder.decode(
                new byte[]{}, 
                new byte[]{}));
        sb.append(packageName);
        sb.append(StringDecoder.decode(
                new byte[]{}, 
                new byte[]{}));
        sb.append(dataUri);
        sb.append(StringDecoder.decode(
                new byte[]{}, 
                new byte[]{}));
        sb.append(extraSpec);
        return StringUtils2.decodeBuilder(
                new byte[]{-29, 19}, 
                new byte[]{-61, 110}, 
                sb);
    }
}
