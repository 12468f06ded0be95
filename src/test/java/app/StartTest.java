package app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class StartTest extends StartedApp {

    @Test
    public void startShowsHomeSectionFromBackend() throws Exception {
        launch();
        waitFor("the home rows", () -> texts(main).contains("New episodes"));
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.contains("Home"));
        assertTrue(shown.toString(), shown.contains("The Big Bubble"));
    }
}
