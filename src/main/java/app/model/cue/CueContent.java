package app.model.cue;

import java.io.Serializable;

/** What a cue offers (the target of a login redirect). */
public class CueContent implements Serializable {
}
