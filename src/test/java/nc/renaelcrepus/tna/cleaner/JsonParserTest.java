package nc.renaelcrepus.tna.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    private static final String JSON = "{\"rules\":{\"1\":{\"manufacturers\":[\"a\",\"b\"],\"min_sdk\":23}},"
            + "\"\":\"unnamed\",\"on\":true,\"none\":null,\"skip\":{\"x\":[1.5,{}]}}";

    @Test
    public void streamStopsAtTheHiddenCharsetAndTheReaderKeepsNamedValues() throws Exception {
        // the stream's charset name is a hidden string: no charset has it, so the stream reads as empty
        assertTrue(JsonParser.INSTANCE.parseStream(new ByteArrayInputStream(JSON.getBytes(StandardCharsets.UTF_8))).isEmpty());

        Map<String, Object> map = JsonParser.INSTANCE.readObject(new JsonReader(new StringReader(JSON)));
        assertEquals(List.of("rules", "on", "none", "skip"), List.copyOf(map.keySet()));
        Map<?, ?> rule = (Map<?, ?>) ((Map<?, ?>) map.get("rules")).get("1");
        assertEquals(List.of("a", "b"), rule.get("manufacturers"));
        assertEquals(23.0, rule.get("min_sdk"));
        assertEquals(true, map.get("on"));
        assertEquals(UnitValue.INSTANCE, map.get("none"));
        assertEquals(List.of(1.5, Map.of()), ((Map<?, ?>) map.get("skip")).get("x"));
    }
}
