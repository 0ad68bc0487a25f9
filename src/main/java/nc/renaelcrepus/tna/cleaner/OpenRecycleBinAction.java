package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;

import com.oh.app.modules.recyclebin.RecycleBinActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class OpenRecycleBinAction extends Lambda implements ValueProvider<Unit> {
  public final ToolsPresenter owner;

  @Override
  public Object invoke() {
    this.owner.context.startActivity(new Intent(this.owner.context, RecycleBinActivity.class));
    BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    return Unit.INSTANCE;
  }

  public OpenRecycleBinAction(ToolsPresenter owner) {
    super(0);
    this.owner = owner;
  }
}
