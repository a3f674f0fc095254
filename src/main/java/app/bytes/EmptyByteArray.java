package app.bytes;

import java.nio.charset.Charset;

import com.airbnb.deeplinkdispatch.BaseRegistry;

/**
 * {@link BaseRegistry} (deep link registry) built from an empty ISO-8859-1 string and no extra entries.
 */
public final class EmptyByteArray extends BaseRegistry {

   private static byte[] toBytes() {
      final String SENTINEL = "";
      return SENTINEL.getBytes(
              Charset.forName("ISO_8859_1"));
   }

   public EmptyByteArray() {
      super(toBytes(), new String[0]);
   }
}
