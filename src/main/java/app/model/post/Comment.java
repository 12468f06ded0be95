package app.model.post;

import app.model.ContentItem;

/** A comment on a post. */
public class Comment extends ContentItem {
}
