/*
 * Starts loaders through ConfigReader2.startLoader against a content Uri built from the app's
 * package name, each request carrying a Bundle with one extra: an int id or a string key. The
 * static initializer assigns the key and loader-id constants before any method can use them;
 * several of its decode calls discard their result. The int request lets a NullPointerException
 * reach the caller, while the query and search requests catch and log it.
 */
package nc.renaelcrepus.tna.cleaner;

import android.net.Uri;
import android.os.Bundle;

public final class LoaderRequests {
   public static final String URI_PREFIX;
   public static final String URI_SUFFIX;
   public static final String INT_LOADER_ID;
   public static final String QUERY_LOADER_ID;
   public static final String SEARCH_LOADER_ID;
   public static final String EXTRA_INT_KEY;
   public static final String EXTRA_QUERY_KEY;

   static {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      URI_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      URI_SUFFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      INT_LOADER_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      QUERY_LOADER_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
      SEARCH_LOADER_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      EXTRA_INT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
      EXTRA_QUERY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
   }

   public static final Uri buildContentUri() {
      // The Uri is a constant prefix, the package name read from AppContext.context, and a
      // constant suffix, so the context must be set before any request.
      Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + AppContext.context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkExpressionNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
      return uri;
   }

   public static final void startIntLoader(int id) {
      Bundle bundle = new Bundle();
      bundle.putInt(EXTRA_INT_KEY, id);
      // Unlike the two string requests, a NullPointerException from this call is not caught.
      ConfigReader2.startLoader(buildContentUri(), INT_LOADER_ID, null, bundle);
   }

   public static final void startQueryLoader(String key) {
      Bundle bundle = new Bundle();
      bundle.putString(EXTRA_QUERY_KEY, key);
      try {
         // A NullPointerException, such as one raised while building the Uri, is only logged and
         // the request is dropped.
         ConfigReader2.startLoader(buildContentUri(), QUERY_LOADER_ID, null, bundle);
      } catch (NullPointerException e) {
         e.printStackTrace();
      }

   }

   public static final void startSearchLoader(String key) {
      Bundle bundle = new Bundle();
      // Search uses the same extra key as the query request and differs only in its loader id.
      bundle.putString(EXTRA_QUERY_KEY, key);
      try {
         ConfigReader2.startLoader(buildContentUri(), SEARCH_LOADER_ID, null, bundle);
      } catch (NullPointerException e) {
         e.printStackTrace();
      }

   }
}
