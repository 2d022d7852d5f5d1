/*
 * Keeps a local SQLite cache of chat data in five tables: messages, conversation rooms,
 * per-conversation user info, advert JSON snapshots and "show contacts" events. Most are keyed by
 * an advert id plus a user id. Writers mostly use replace, so a row whose primary key or unique
 * (advert_id, user_id) pair already exists is overwritten rather than duplicated. Readers rebuild
 * domain objects, parsing rooms and adverts back from stored JSON text. Each public method opens
 * its own database handle, catches and prints exceptions instead of throwing, and closes the
 * handle in finally, so a failed read yields an empty list or null.
 */
package ng.jiji.app.storage.dbs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.pages.user.messages.model.ChatRoom;
import ng.jiji.app.utils.AdvertPostProcessor;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.parsers.IItemStream;
import ng.jiji.bl_entities.chat.ChatMessageItem;
import ng.jiji.bl_entities.chat.ChatMessageStatus;
import ng.jiji.bl_entities.chat.ChatRoomStatus;
import ng.jiji.bl_entities.chat.ChatShowContactsItem;
import ng.jiji.bl_entities.chat.ConversationInfo;
import ng.jiji.db.BaseDB;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatsDB extends BaseDB {

	private static final String DB_NAME = "chats.db";
	/**
	 * onUpgrade has migration steps only for versions 2 to 6, so raising this value also needs a
	 * new case there. For example, an install at version 5 runs steps 5 and 6, adding sticker_id
	 * and then audio_url.
	 */
	private static final int DB_VER = 7;
	
	private static final String TABLE_NAME = "messages";
	/**
	 * msg_id is the primary key, so replaceMessages overwrites a message with the same id. The NOT
	 * NULL text columns are why str() turns null strings into empty ones before writing.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ "msg_id        INTEGER NOT NULL PRIMARY KEY, "
			+ "advert_id     INTEGER NOT NULL, "
			+ "from_user_id  INTEGER NOT NULL, "
			+ "to_user_id    INTEGER NOT NULL, "
			+ "msg           TEXT NOT NULL, "
			+ "subject       TEXT NOT NULL, "
			+ "images        TEXT NOT NULL, "
			+ "date_created  INT NOT NULL, "
			+ "date_seen     INT NOT NULL, "
			+ "type          INT NOT NULL, "
			+ "status        TEXT NOT NULL,"
			+ "sticker_id        TEXT NOT NULL,"
			+ "audio_url        TEXT NOT NULL"
			+")";
	/**
	 * Covers the advert_id, from_user_id and to_user_id filters used by getMessages.
	 */
	private static final String CREATE_INDEX = "CREATE INDEX IF NOT EXISTS imessages ON "
			+ TABLE_NAME + "(advert_id, from_user_id, to_user_id)";

	private static final String CONVERSATION_TABLE_NAME = "conversations";
	/**
	 * The unique index on (advert_id, user_id) lets replace rewrite the single room row per pair.
	 * status holds a ChatRoomStatus ordinal, with 0 for null, so reordering that enum would change
	 * the meaning of stored rows.
	 */
	private static final String CREATE_CONVERSATION_TABLE = "CREATE TABLE IF NOT EXISTS " + CONVERSATION_TABLE_NAME + " ("
			+ "_id           INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
			+ "advert_id     INTEGER NOT NULL, "
			+ "user_id       INTEGER NOT NULL, "
			+ "json          TEXT NOT NULL, "
			+ "update_date   INT NOT NULL, "
			+ "status        INT NOT NULL"
			+")";
	private static final String CREATE_CONVERSATION_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS iconversations ON "
			+ CONVERSATION_TABLE_NAME + "(advert_id, user_id)";

	private static final String INFO_TABLE_NAME = "conversation_info";
	/**
	 * The two response-time columns are the only nullable ones here, so replaceConversationInfos
	 * writes their values without passing them through str().
	 */
	private static final String CREATE_INFO_TABLE = "CREATE TABLE IF NOT EXISTS " + INFO_TABLE_NAME + " ("
			+ "_id                           INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
			+ "advert_id                     INTEGER NOT NULL, "
			+ "user_id                       INTEGER NOT NULL, "
			+ "user_name                     TEXT NOT NULL, "
			+ "user_avatar_url               TEXT NOT NULL, "
			+ "user_phone                    TEXT NOT NULL, "
			+ "user_status                   TEXT NOT NULL, "
			+ "update_date                   INT NOT NULL, "
			+ "conversation_status           TEXT NOT NULL, "
			+ "user_response_time_color_state TEXT, "
			+ "user_response_time_message     TEXT "
			+")";
	private static final String CREATE_INFO_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS iconversation_info ON "
			+ INFO_TABLE_NAME + "(advert_id, user_id)";

	private static final String ADS_TABLE_NAME = "advert_info";
	/**
	 * _id holds the advert id itself rather than an autoincremented value, so replaceAds and
	 * getAdInfo both address rows by advert id.
	 */
	private static final String CREATE_ADS_TABLE = "CREATE TABLE IF NOT EXISTS " + ADS_TABLE_NAME + " ("
			+ "_id           INTEGER NOT NULL PRIMARY KEY, "
			+ "json          TEXT NOT NULL, "
			+ "update_date   INT NOT NULL)";


    private static final String SHOW_CONTACTS_TABLE_NAME = "show_contacts";
    /**
     * _id is never set by this class, so SQLite assigns it on insert. replaceShowContacts
     * identifies a row by date_raw together with advert_id and user_id.
     */
    private static final String CREATE_SHOW_CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS " + SHOW_CONTACTS_TABLE_NAME + " ("
            + "_id           INTEGER NOT NULL PRIMARY KEY, "
            + "date_raw      INTEGER NOT NULL, "
            + "advert_id     INTEGER NOT NULL, "
            + "user_id       INTEGER NOT NULL, "
            + "text          TEXT NOT NULL)";


	ChatsDB(Context context) {
		super(context, DB_NAME, null, DB_VER);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Builds the full current schema, including columns that later migrations add, so a fresh
		// install at DB_VER never runs onUpgrade. A failing statement is only printed and skips
		// every statement after it.
		try {
			// create tables
			db.execSQL(CREATE_TABLE);
			db.execSQL(CREATE_INDEX);
			db.execSQL(CREATE_INFO_TABLE);
			db.execSQL(CREATE_INFO_INDEX);
			db.execSQL(CREATE_ADS_TABLE);
			db.execSQL(CREATE_CONVERSATION_TABLE);
			db.execSQL(CREATE_CONVERSATION_INDEX);
            db.execSQL(CREATE_SHOW_CONTACTS_TABLE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// apply each version step in turn; stop at the first failing step
		for (int i = oldVersion; i < newVersion; i++) {
			try {
				switch (i) {
					case 2:
						// SQLite refuses to add a NOT NULL column to an existing table without a
						// default, so existing rows get status 0.
						db.execSQL("ALTER TABLE " + CONVERSATION_TABLE_NAME + " ADD COLUMN status INT NOT NULL DEFAULT 0");
						break;
					case 3:
						db.execSQL(CREATE_SHOW_CONTACTS_TABLE);
						break;
					case 4:
						// The cached info rows are discarded, and the table is recreated with the
						// current column set, including the response-time columns.
						db.execSQL("DROP TABLE IF EXISTS " + INFO_TABLE_NAME);
						db.execSQL(CREATE_INFO_TABLE);
						break;
					case 5:
						// An empty-string default satisfies NOT NULL for messages that were
						// already stored.
						db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN sticker_id TEXT NOT NULL DEFAULT ''");
						break;
					case 6:
						db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN audio_url TEXT NOT NULL DEFAULT ''");
						break;
					default:
						break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// Leaves the loop, so all later steps are skipped and the schema stays at the last
				// step that succeeded.
				break;
			}
		}
	}
	
	/**
	 * Empties every table inside one transaction. It returns true only when all five deletes ran;
	 * on false, none of them are kept.
	 */
	public boolean resetDB() {

		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.beginTransaction();

			db.execSQL("DELETE FROM " + TABLE_NAME);
			db.execSQL("DELETE FROM " + INFO_TABLE_NAME);
			db.execSQL("DELETE FROM " + ADS_TABLE_NAME);
			db.execSQL("DELETE FROM " + CONVERSATION_TABLE_NAME);
            db.execSQL("DELETE FROM " + SHOW_CONTACTS_TABLE_NAME);

			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
			db.close();
		}
	}


	/**
	 * The whole list is written in one transaction. An exception on any item means
	 * setTransactionSuccessful is never reached and endTransaction rolls back every row in the
	 * batch.
	 */
	public void replaceMessages(List<ChatMessageItem> messages) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.beginTransaction();

			for (ChatMessageItem item : messages) {
				ContentValues values = new ContentValues();
				values.put("msg_id", item.getId());
				values.put("advert_id", item.getAdvertId());
				values.put("from_user_id", item.getFromUserId());
				values.put("to_user_id", item.getToUserId());
				values.put("msg", str(item.getMessage()));
				values.put("subject", str(item.getSubject()));
				// Images are stored as JSON array text, with "[]" for none; getMessages parses
				// them back into a JSONArray.
				values.put("images", item.getImages() == null ? "[]" : item.getImages().toString());
				values.put("date_created", item.getDateCreatedTimestamp());
				values.put("date_seen", item.getDateSeenTimestamp());
				values.put("type", item.getType());
				// getStatus() is not null-guarded. If it returns null, the exception is caught and
				// the entire batch is rolled back.
				values.put("status", str(item.getStatus().getName()));
				values.put("sticker_id", str(item.getStickerId()));
				values.put("audio_url", str(item.getAudioFileUrl()));

				db.replace(TABLE_NAME, null, values);
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}


	/**
	 * Returns one page of a single conversation, newest first. With my=10 and other=20, the IN
	 * pairs match rows 10→20 and 20→10, while from_user_id != to_user_id drops a 10→10 row. limit
	 * and offset are joined into the SQL text as ints, so with limit 20 the second page uses
	 * offset 20.
	 */
	public List<ChatMessageItem> getMessages(int advertId, int myUserId, int otherUserId,
                                             int limit, int offset) {
		List<ChatMessageItem> list = new ArrayList<>();
		SQLiteDatabase db = this.getReadableDatabase();
		if (db == null) {
			return list;
		}
		try {
			Cursor c = db.rawQuery("SELECT msg_id, advert_id, from_user_id, to_user_id, msg, subject, images, date_created, date_seen, type, status, sticker_id, audio_url "
							+ "FROM " + TABLE_NAME
							+ " WHERE advert_id = ? AND from_user_id IN (?,?) AND to_user_id IN (?,?) AND from_user_id != to_user_id"
							+ " ORDER BY date_created DESC LIMIT " + limit + " OFFSET " + offset,
					new String[]{
							String.valueOf(advertId), String.valueOf(otherUserId), String.valueOf(myUserId),
							String.valueOf(otherUserId), String.valueOf(myUserId)
					});

			while (c.moveToNext()) {
				JSONArray images = null;
				try {
					String imsstr = c.getString(6);
					// A null or empty images column leaves images null. A parse failure is printed
					// and also leaves it null, and the message is still returned.
					if( imsstr != null && !imsstr.isEmpty() ) {
						images = new JSONArray(imsstr);
					}
				}catch( Exception ex) {
					ex.printStackTrace();
				}
				ChatMessageItem item = new ChatMessageItem(
						c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(9), // ints: id, advert id, from id, to id, type
						c.getString(4), c.getString(5),// strings: msg, subject
						c.getLong(7), c.getLong(8),
						ChatMessageStatus.parse(c.getString(10), ChatMessageStatus.SEEN),
                        c.getString(11), // Sticker id
						images,
						c.getString(12)); // audio url
				// isMine is not a stored column; it is derived on each read by comparing the
				// sender with the caller's id.
				item.setIsMine(item.getFromUserId() == myUserId);
				list.add(item);
			}

			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

		return list;
	}

    /**
     * Method to put contacts of this advert with this user into a local db cache for further usage.

     * @param contacts Chat show contacts events
     * @param removeOld whether to delete the cached contacts of this advert and user first
     * @param advertId advert id
     * @param userId user id
     */
    public void replaceShowContacts(List<ChatShowContactsItem> contacts, boolean removeOld, int advertId, int userId) {
        // A null list returns before any database is opened. With removeOld, the pair's rows are
        // cleared and every contact is inserted fresh. Otherwise each contact is upserted by its
        // date_raw.
        if (contacts == null) return;
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            if (removeOld) {
                db.delete(SHOW_CONTACTS_TABLE_NAME, "advert_id=? AND user_id=?",
                            new String[]{String.valueOf(advertId),
                                         String.valueOf(userId)});
            }

            for (ChatShowContactsItem contact : contacts) {
                ContentValues values = new ContentValues();
                values.put("date_raw",  contact.getDateRaw());
                values.put("advert_id", advertId);
                values.put("user_id",   userId);
                values.put("text",      contact.getText());

                // When removeOld is true, the pair's rows were just deleted, so the update is
                // skipped and 0 forces an insert. Otherwise, a cached date_raw of 1500 updates one
                // row and is not inserted, while a new 1600 updates none and is inserted.
                int affectedRows = removeOld ? 0 : db.update(SHOW_CONTACTS_TABLE_NAME, values,
                        "date_raw=? AND advert_id=? AND user_id=?",
                        new String[]{String.valueOf(contact.getDateRaw()),
                                     String.valueOf(advertId),
                                     String.valueOf(userId)});

                if (affectedRows == 0) {
                    db.insert(SHOW_CONTACTS_TABLE_NAME, null, values);
                }
            }
            db.setTransactionSuccessful();
        }catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Method to get all cached contacts of this advert from this user from a local db cache
     * @param advertId advert id
     * @param userId user id
     * @param limit max number of rows
     * @param offset number of rows to skip
     */
    public List<ChatShowContactsItem> getAllShowContacts(int advertId, int userId, int limit, int offset) {
        // Returns up to limit events for the pair, newest date_raw first. It returns an empty list
        // when the handle is null, there are no rows or the query fails.
        List<ChatShowContactsItem> out = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) return out;

        try {
            Cursor c = db.rawQuery("SELECT date_raw, text FROM " + SHOW_CONTACTS_TABLE_NAME
                            + " WHERE advert_id=? AND user_id=? ORDER BY date_raw DESC LIMIT " + limit + " OFFSET " + offset,
                    new String[]{String.valueOf(advertId), String.valueOf(userId)});
            while (c.moveToNext()) {
                out.add(new ChatShowContactsItem(c.getLong(0), c.getString(1)));
            }
            c.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            db.close();
        }
        return out;
    }

    /**
     * Sets update_date to 0 in conversation_info for each room's pair, so getConversationInfo then
     * reports lastUpdateDate 0. Rooms with a non-positive advert or user id are skipped, and pairs
     * without a stored row are unaffected.
     */
    public void markConversationsCacheStateAsExpired(List<ChatRoom> rooms) {
		SQLiteDatabase db = getWritableDatabase();

		try {
			db.beginTransaction();
			for (ChatRoom room : rooms) {
                if (room.getAdvertId() <= 0 || room.getUserId() <= 0) continue;
                ContentValues values = new ContentValues();
                values.put("update_date", 0L);
                String whereExpression = "advert_id=? AND user_id=?";
                db.update(INFO_TABLE_NAME, values, whereExpression,
						new String[]{String.valueOf(room.getAdvertId()),
                                String.valueOf(room.getUserId())});
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}


	public void replaceConversationInfos(List<ConversationInfo> infos) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.beginTransaction();

			for (ConversationInfo item : infos) {
				ContentValues values = new ContentValues();
				// Without a positive dbId, _id is left to autoincrement. The unique (advert_id,
				// user_id) index then makes replace delete the pair's old row and insert one with
				// a new _id. For example, a row with _id 3 comes back under a fresh _id.
				if( item.dbId > 0 ) {
					values.put("_id", item.dbId);
				}
				values.put("advert_id", item.advertId);
				values.put("user_id", item.userId);
				values.put("user_name", str(item.getUserName()));
				values.put("user_avatar_url", str(item.getUserAvatarUrl()));
				values.put("user_phone", str(item.getUserPhone()));
				values.put("user_status", str(item.getUserStatus()));
				values.put("update_date", item.lastUpdateDate);
				values.put("conversation_status", str(item.getStatus()));
				values.put("user_response_time_color_state", item.getUserResponseTimeColorState());
				values.put("user_response_time_message", item.getUserResponseTimeMessage());

				db.replace(INFO_TABLE_NAME, null, values);
			}

			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();

			db.close();
		}
	}

	/**
	 * Returns null when the handle is null, no row matches or the query fails. The advert and user
	 * ids are taken from the arguments rather than from columns 1 and 2.
	 */
	public ConversationInfo getConversationInfo(int advertId, int senderId) {
		ConversationInfo out = null;
		SQLiteDatabase db = getReadableDatabase();
		if (db == null) {
			return null;
		}

		try {
			Cursor c = db.rawQuery("SELECT _id, advert_id, user_id, user_name, user_avatar_url, "
										+ "user_phone, user_status, update_date, conversation_status, "
										+ "user_response_time_color_state, user_response_time_message "
											+ "FROM " + INFO_TABLE_NAME
											+ " WHERE advert_id=? AND user_id=? LIMIT 1",
									new String[]{String.valueOf(advertId), String.valueOf(senderId)});
			if (c.moveToNext()) {
				out = new ConversationInfo(advertId, senderId, c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(9), c.getString(10));
				out.dbId = c.getInt(0);
				out.lastUpdateDate = c.getLong(7);
				out.setStatus(c.getString(8));
			}
			c.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.close();
		}

		return out;
	}

	/**
	 * Each ad is serialized by the same parser that getAdInfo uses to read it back, so any change
	 * to that parser's JSON form affects both directions.
	 */
	public void replaceAds(List<AdItem> ads) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.beginTransaction();
			IItemStream<AdItem> adParser = Parsers.forAdItem();

			for (AdItem ad : ads) {

				ContentValues values = new ContentValues();
				values.put("_id", ad.getId());
				values.put("json", adParser.jsonify(ad).toString());
				values.put("update_date", ad.getUpdateDate());

				db.replace(ADS_TABLE_NAME, null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();

			db.close();
		}
	}

	/**
	 * Returns null if the advert is not cached or its JSON fails to parse. The update_date column
	 * overrides whatever the JSON held.
	 */
	public AdItem getAdInfo(int advertId) {
		AdItem out = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (db == null) {
			return null;
		}

		try {
			Cursor c = db.rawQuery("SELECT _id, json, update_date "
							+ "FROM " + ADS_TABLE_NAME
							+ " WHERE _id=? ",
					new String[]{String.valueOf(advertId)});

			if (c.moveToNext()) {
				IItemStream<AdItem> adParser = Parsers.forAdItem();

				out = adParser.parseItem(new JSONObject(c.getString(1)));
				out.setUpdateDate(c.getLong(2));

				// The region title and premium badge parameters are filled in on every read of the
				// cached advert.
				AdvertPostProcessor.provideRegionTitle(out);
				JijiApp.app().getPremiumBadgeManager().providePremiumBadgeParams(out);
			}

			c.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.close();
		}

		return out;
	}


	/**
	 * With truncate, every room of this status is removed before the new list is written, turning
	 * this into a full replacement of that status list.
	 */
	public void replaceConversations(List<ChatRoom> rooms, ChatRoomStatus status, boolean truncate) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			// This delete runs before beginTransaction, so it is kept even if writing the new
			// rooms later fails and is rolled back.
			if (truncate) {
				db.execSQL("DELETE FROM " + CONVERSATION_TABLE_NAME + " WHERE status=?",
                        new String[]{String.valueOf(status == null ? 0 : status.ordinal())});
			}

			db.beginTransaction();

			for (ChatRoom item : rooms) {
				ContentValues values = new ContentValues();
				values.put("advert_id", item.getAdvertId());
				values.put("user_id", item.getUserId());
				values.put("json", item.asJSON().toString());
				values.put("update_date", item.getUpdateDateLong());
				values.put("status", status == null ? 0 : status.ordinal());

				// Because of the unique (advert_id, user_id) index, an existing room for the same
				// pair is rewritten and takes on this call's status.
				db.replace(CONVERSATION_TABLE_NAME, null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();

			db.close();
		}
	}

	public void truncateConversations(List<ChatRoom> rooms, ChatRoomStatus status) {
		this.replaceConversations(rooms, status, true);
	}

	/**
	 * Reads rooms of one status by update_date, newest first, then places rooms whose isNew() is
	 * true ahead of the rest, with each group keeping date order. Rooms A (old, newest), B (new)
	 * and C (old) come back as B, A, C.
	 */
	public List<ChatRoom> allChatRooms(int mySelfId, ChatRoomStatus status) {
		List<ChatRoom> res = new ArrayList<>();
		SQLiteDatabase db = this.getReadableDatabase();
		if (db == null) {
			return res;
		}

		try {
			List<ChatRoom> old = new ArrayList<>();

			Cursor cur = db.rawQuery("SELECT json, update_date FROM "
					+ CONVERSATION_TABLE_NAME + " WHERE status=? ORDER BY update_date DESC",
                    new String[] {String.valueOf(status == null ? 0 : status.ordinal())});

			while (cur.moveToNext()) {
				try {
					ChatRoom item = new ChatRoom(new JSONObject(cur.getString(0)), mySelfId);

					if (item.isNew()) {
						res.add(item);
					} else {
						old.add(item);
					}
				} catch (Exception ex) {
					// A row whose JSON fails to parse is skipped alone; the remaining rows are
					// still returned.
					ex.printStackTrace();
				}
			}

			cur.close();

			res.addAll(old);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.close();
		}

		return res;
	}

	/**
	 * A null status is stored as 0, as it is everywhere else in this class. The pair is matched by
	 * advert_id and user_id.
	 */
	public void changeConversationStatus(int advertId, int secondUserId, ChatRoomStatus status) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			db.execSQL("UPDATE " + CONVERSATION_TABLE_NAME + " SET status=? WHERE advert_id=? AND user_id=?",
                            new String[] { String.valueOf(status == null ? 0 : status.ordinal()),
                                    String.valueOf(advertId),
                                    String.valueOf(secondUserId)});
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

    /**
     * Marks every conversation with this user as SPAM, across all adverts.
     */
    public void moveConversationsToSpam(int spamSenderId) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL("UPDATE " + CONVERSATION_TABLE_NAME + " SET status=? WHERE user_id=?",
                    new String[] { String.valueOf(ChatRoomStatus.SPAM.ordinal()),
                                   String.valueOf(spamSenderId)});
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Sets every conversation with this user to ACTIVE, whatever status it held before it was
     * moved to spam.
     */
    public void moveConversationsFromSpam(int senderId) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL("UPDATE " + CONVERSATION_TABLE_NAME + " SET status=? WHERE user_id=?",
                    new String[] { String.valueOf(ChatRoomStatus.ACTIVE.ordinal()),
                            String.valueOf(senderId)});
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Removes the advert's conversations and conversation info together. Messages, cached advert
     * JSON and show-contacts rows for the advert are not touched.
     */
    public void removeAdvertRelatedData(int advertId, int mySelfUserId) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL("DELETE FROM " + CONVERSATION_TABLE_NAME + " WHERE advert_id = ?",
                    new String[] { String.valueOf(advertId) });

            db.execSQL("DELETE FROM " + INFO_TABLE_NAME + " WHERE advert_id = ?",
                    new String[] { String.valueOf(advertId) });

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

	public void removeMessage(long messageId) {
    	SQLiteDatabase db = getWritableDatabase();
    	try {
    		db.beginTransaction();
    		// messageId is a long, so concatenating it into the SQL yields a plain numeric match
    		// on the primary key.
    		db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE msg_id=" + messageId, new String[0]);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
    		ex.printStackTrace();
        } finally {
    		db.endTransaction();
    		db.close();
        }
    }

	/**
	 * Maps null to an empty string so values satisfy the NOT NULL text columns.
	 */
	private String str(String s) {
		return s == null ? "" : s;
	}

}
