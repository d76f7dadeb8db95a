package unnamed;

import androidx.media3.datasource.DataSource;

/** A media3 data source factory: makes the data sources media is read through. */
public interface DataSourceFactory extends DataSource.Factory {
}
