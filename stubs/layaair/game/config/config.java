// Stand-in for the LayaAir engine's config (layaair.game.config.config): reads assets/config.ini
// as key=value lines; CheckNetwork=1 turns the network check on.
package layaair.game.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class config {
    private static final config sInstance = new config();
    public boolean m_bCheckNetwork = false;
    private final Properties mProps = new Properties();

    public static config GetInstance() {
        return sInstance;
    }

    public void init(InputStream in) {
        mProps.clear();
        try {
            mProps.load(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        m_bCheckNetwork = "1".equals(getProperty("CheckNetwork", "0"));
    }

    public String getProperty(String key, String defaultValue) {
        return mProps.getProperty(key, defaultValue);
    }
}
