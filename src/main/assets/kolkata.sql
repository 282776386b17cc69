-- The app's database, run once by StationDatabase when it creates kolkata.db. Columns are declared
-- as the app reads them from its cursors (trainName, trainNO).
CREATE TABLE station_table (_id INTEGER PRIMARY KEY, stationCode TEXT, stationName TEXT);
CREATE TABLE train_table (_id INTEGER PRIMARY KEY, trainNO TEXT, trainName TEXT, sun INTEGER, mon INTEGER, tue INTEGER, wed INTEGER, thu INTEGER, fri INTEGER, sat INTEGER);
CREATE TABLE route_table (trainId INTEGER, stationId INTEGER, arrival TEXT, datePlus INTEGER);
INSERT INTO station_table VALUES (1,'HWH','Howrah'), (2,'LLH','Liluah'), (3,'BEQ','Belur'), (4,'BLY','Bally'), (5,'UPA','Uttarpara'), (6,'KOG','Konnagar'), (7,'SRP','Serampore');
INSERT INTO train_table VALUES (1,'37011','HOWRAH SERAMPORE LOCAL',1,1,1,1,1,1,1), (2,'37012','SERAMPORE HOWRAH LOCAL',0,1,1,1,1,1,1), (3,'37013','HOWRAH SERAMPORE FAST',0,1,1,1,1,1,0), (4,'37014','SERAMPORE HOWRAH LOCAL',0,1,1,1,1,1,0), (5,'37015','HOWRAH SERAMPORE LAST LOCAL',1,0,0,0,0,0,1);
INSERT INTO route_table VALUES (1,1,'06:10',0), (1,2,'06:17',0), (1,3,'06:21',0), (1,4,'06:25',0), (1,5,'06:29',0), (1,6,'06:35',0), (1,7,'06:41',0);
INSERT INTO route_table VALUES (2,7,'07:05',0), (2,6,'07:11',0), (2,5,'07:17',0), (2,4,'07:21',0), (2,3,'07:25',0), (2,2,'07:29',0), (2,1,'07:36',0);
INSERT INTO route_table VALUES (3,1,'08:00',0), (3,2,'08:06',0), (3,4,'08:12',0), (3,5,'08:16',0), (3,6,'08:21',0), (3,7,'08:26',0);
INSERT INTO route_table VALUES (4,7,'18:20',0), (4,6,'18:26',0), (4,5,'18:32',0), (4,4,'18:36',0), (4,3,'18:40',0), (4,2,'18:44',0), (4,1,'18:51',0);
INSERT INTO route_table VALUES (5,1,'23:40',0), (5,2,'23:47',0), (5,3,'23:51',0), (5,4,'23:55',0), (5,5,'23:59',0), (5,6,'00:05',1), (5,7,'00:11',1);
