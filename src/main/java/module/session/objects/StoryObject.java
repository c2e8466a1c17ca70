package module.session.objects;

/**
 * An item of the feed; the SDK passes it on to the app as the server sent it.
 */
public class StoryObject extends JSONObjectBased {
}
