package items

import app.dao.ItemDao

/**
 * The park database's images as the trip screens read them (DetailViewModel, SummaryViewModel):
 * ViewModelComponent builds it over SensaParkDatabase.itemDao().
 */
class ItemRepository(val itemDao: ItemDao)
