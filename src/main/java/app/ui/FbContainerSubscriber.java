/*
 * Subscriber that casts each emitted item to FBContainer and hands it, with the owner, to
 * FbContainerOwner.handleContainer; an item of another type fails the cast.
 */
package app.ui;

import com.torlanix.data.model.fanpage.FBContainer;

final class FbContainerSubscriber extends BaseSubscriber
{
    private FbContainerOwner owner;

    FbContainerSubscriber(FbContainerOwner owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onNext(Object model)
    {
        FbContainerOwner.handleContainer(this.owner, (FBContainer) model);
    }
}
