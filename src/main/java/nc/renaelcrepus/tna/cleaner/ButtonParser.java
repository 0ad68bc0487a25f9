package nc.renaelcrepus.tna.cleaner;

import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.parser.AnimatableTransformParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/** An animated transform of an animation file, read by lottie's own parser with the file's frames. */
public final class ButtonParser {
    private ButtonParser() {
    }

    public static AnimatableTransform parse(JsonReader reader, ParseContext context) throws IOException {
        return AnimatableTransformParser.parse(reader, ConfigReader2.composition(context));
    }
}
